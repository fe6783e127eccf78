/** Writer of a page (.teq); the runtime does not write pages. */
public interface TeqFileWriterInterface {
}
