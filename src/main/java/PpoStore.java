import java.util.Properties;

/**
 * Store of the named containers (Defines.ppoStore): container name to value.
 * Callers write with put, setValue, writeValue or setPpoValue, which all do the same.
 * The session containers _NOINITSESSCO_0 .. _NOINITSESSCO_19 are also kept in MultiLogDefines (handed on by clipboard).
 */
public class PpoStore extends Properties {

	public String readValue(String name) {
		String session = MultiLogDefines.getSessionContainerValue(name);
		return (session != null) ? session : getProperty(name, "");
	}

	public synchronized Object put(Object name, Object value) {
		MultiLogDefines.setSessionContainerValue(name.toString(), value.toString());
		return super.put(name, value);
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
