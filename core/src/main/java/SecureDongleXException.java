/*
 * Checked exception raised by the SecureDongleX HID provider; its four constructors simply pass
 * message and cause to HidProviderException.
 */
import com.galdenix.lib.hidprovider.exception.HidProviderException;

public class SecureDongleXException extends HidProviderException {

	public SecureDongleXException() {
		super();
	}

	public SecureDongleXException(String message) {
		super(message);
	}

	public SecureDongleXException(String message, Throwable cause) {
		super(message, cause);
	}

	public SecureDongleXException(Throwable cause) {
		super(cause);
	}
}
