/*
 * Reads the hardware ID of a SecureDongleX device through JSDX and turns native error codes into
 * localized exceptions. getHid finds devices, opens one with a fixed index and UID, returns its
 * HID as hex and closes the handle. Failing codes are looked up in exceptionMap for a message key,
 * which getResourcesLib resolves through the shared LocaleInstance.
 */
import com.galdenix.lib.hidprovider.HidProvider;
import com.galdenix.lib.hidprovider.exception.HidProviderException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.util.HashMap;

public class SecureDongleXHidProvider implements HidProvider, ResourceGetter {
	
	/**
	 * Maps negative native return codes to message keys; it is filled once in the constructor and
	 * only read afterwards.
	 */
	private HashMap<Integer, String> exceptionMap = new HashMap<Integer, String>();

	// berikut ini adalah definisi variable yang dibutuhkan oleh SDX
	private LocaleInstance locale = LocaleInstance.getInstance();
	
	private int iRetcode; //retcode fungsi
	private int iHandle; //handle untuk opened device

	private int[] iUid = new int[1]; //array UID
	private int[] iHid = new int[1]; //array HID
	private JSDX sdx = new JSDX();  //representasi java dari SDX
	
	public SecureDongleXHidProvider() {
		initExceptionMap();		
	}
	
	private void initExceptionMap() {
		exceptionMap.put(-1609564159, "ex.device.notfound");
		exceptionMap.put(-1609564158, "ex.device.notopened");
		exceptionMap.put(-1609564157, "ex.device.wronguid");
		exceptionMap.put(-1609564156, "ex.device.wrongindex");
		exceptionMap.put(-1609564155, "ex.device.seedtoolong");
		exceptionMap.put(-1609564154, "ex.device.writeprotect");
		exceptionMap.put(-1609564153, "ex.device.wrongstartindex");
		exceptionMap.put(-1609564152, "ex.device.invalidlen");
		exceptionMap.put(-1609564151, "ex.device.toolongencdata");
		exceptionMap.put(-1609564150, "ex.device.genkey");
		exceptionMap.put(-1609564149, "ex.device.invalidkey");
		exceptionMap.put(-1609564148, "ex.device.encryptfailed");
		exceptionMap.put(-1609564147, "ex.device.writekeyfailed");
		exceptionMap.put(-1609564146, "ex.device.decryptfailed");
		exceptionMap.put(-1609564145, "ex.device.openfailed");
		exceptionMap.put(-1609564144, "ex.device.read");
		exceptionMap.put(-1609564143, "ex.device.write");
		exceptionMap.put(-1609564142, "ex.device.setup");
		exceptionMap.put(-1609564141, "ex.device.getattrib");
		exceptionMap.put(-1609564140, "ex.device.getpreparse");
		exceptionMap.put(-1609564139, "ex.device.getcaps");
		exceptionMap.put(-1609564138, "ex.device.freepreparse");
		exceptionMap.put(-1609564137, "ex.device.flushfailed");
		exceptionMap.put(-1609564136, "ex.device.setupclass");
		exceptionMap.put(-1609564135, "ex.device.getserial");
		exceptionMap.put(-1609564134, "ex.device.getproduct");
		exceptionMap.put(-1609564133, "ex.device.toolongdetail");
		exceptionMap.put(-1609564128, "ex.device.unknown");
		exceptionMap.put(-1609564127, "ex.device.verify");
		exceptionMap.put(-1609498625, "ex.device.unknownerror");
	}
	
	/**
	 * Code 0 yields only the given message; otherwise the mapped key's localized text follows it
	 * after a newline, or stands alone if the message is null.
	 */
	private HidProviderException createException(int errorCode, String defaultMessage) {
		if (errorCode == 0) {
			return new SecureDongleXException(defaultMessage);
		}
		return new SecureDongleXException(String.format("%s%s", defaultMessage != null ? defaultMessage + "\n" : "", getResourcesLib(exceptionMap.get(errorCode))));
	}

	public String getHid() throws HidProviderException {
		iRetcode = sdx.SDX_Find();
		if (iRetcode < 0) {
			throw createException(iRetcode, getResourcesLib("ex.device.findfailed"));
		}
		// Finding zero devices is not a native error, so createException gets code 0 and returns
		// just the not-plugged message.
		if (iRetcode == 0) {
			throw createException(iRetcode, getResourcesLib("ex.device.notplugged"));
		}
		/* SDX_Open */
		iUid[0] = 0xB45988F0;
		// A negative result is an error code; a non-negative one is the handle of the opened
		// device.
		iRetcode = sdx.SDX_Open(1, iUid[0], iHid);
		if (iRetcode < 0) {
			throw createException(iRetcode, null);
		}
		
		// Negative HIDs print as eight hex digits, e.g. -1 gives ffffffff, while 255 gives ff with
		// no padding.
		String hid = Integer.toHexString(iHid[0]);
		iHandle = iRetcode;
		// The handle is closed right after reading the HID, so no device stays open between calls.
		sdx.SDX_Close(iHandle);		
		
		return hid;
	}

	@Override
	public String getResourcesUI(String key) {
		// Only library messages are supported; UI and business lookups here always return null.
		return null;
	}

	@Override
	public String getResourcesBL(String key) {
		return null;
	}

	@Override
	public String getResourcesLib(String key) {
		return locale.getMessageLib(this.getClass(), key);
	}
}
