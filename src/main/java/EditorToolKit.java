import java.io.File;

/** The editor's tool kit (Defines.editorToolKit): only the editor sets one; at runtime it is null. */
public interface EditorToolKit {
	File getDirectory();
}
