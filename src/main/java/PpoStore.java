import java.util.Properties;

/**
 * Store of the named containers (Defines.ppoStore): container name to value.
 * Callers write with put, setValue, writeValue or setPpoValue, which all do the same.
 */
public class PpoStore extends Properties {

	public String readValue(String name) {
		return getProperty(name, "");
	}

	public void setValue(String name, String value) {
		put(name, value);
	}

	public void writeValue(String name, String value) {
		put(name, value);
	}

	public void setPpoValue(String name, String value) {
		put(name, value);
	}
}
