import java.util.Base64;

/** Encoder behind Defines.base64Encoder (the BASE64ENC and BASE64HENC operators): MIME base64. */
public class Base64Encoder {

	public String encodeBuffer(byte[] bytes) {
		return Base64.getMimeEncoder().encodeToString(bytes);
	}
}
