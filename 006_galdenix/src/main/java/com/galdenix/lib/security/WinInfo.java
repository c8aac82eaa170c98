/*
 * Builds a machine identifier string from values read through WinUtils, and stores each value it
 * accepts in a field that the getters return. getCandidateChallengeCode takes the first usable
 * value in a fixed order, while getNewCandidateChallengeCode reads all four values and merges them
 * pairwise through combineHDDAndOS. A value is usable only when it is non-null and non-empty. The
 * fields start as null and keep whatever the last call stored.
 */
package com.galdenix.lib.security;

public class WinInfo {

	/**
	 * Shared instance whose fields persist between calls, so values stored by one challenge method
	 * are seen by the other and by the getters.
	 */
	public static WinInfo INSTANCE = new WinInfo();
	private String hddModel;
	private String motherboardSN;
	private String processorID;
	private String operatingsystemSN;

	/**
	 * The preference order is the motherboard value, then the processor value, and only when both
	 * are null or empty the HDD model and OS serial. Only the chosen branch updates its fields, so
	 * with a motherboard value "ABC" the result is "ABC" and processorID keeps its earlier value.
	 * Each source is queried twice: once to check it and once to store it.
	 */
	public String getCandidateChallengeCode() {
		String systemID = null;
		if(isValidString(WinUtils.getMotherboardSN()))
			systemID = motherboardSN = WinUtils.getMotherboardSN();
		else if(isValidString(WinUtils.getProcessorID()))
			systemID = processorID = WinUtils.getProcessorID();
		else {
			if(isValidString(WinUtils.getHDModel())) {
				hddModel = WinUtils.getHDModel();
			}
			if(isValidString(WinUtils.getOSSerialNumber())) {
				operatingsystemSN = WinUtils.getOSSerialNumber();
			}
			// A check that fails leaves its field unchanged, so either argument may be a value
			// stored by an earlier call.
			systemID = combineHDDAndOS(hddModel, operatingsystemSN);
		}
		return systemID;
	}
	
	/**
	 * Reads all four sources independently and stores each usable one. It then combines
	 * motherboard with processor, and HDD with OS, and finally combines those two results.
	 */
	public String getNewCandidateChallengeCode() {
		String systemID = null;
		if(isValidString(WinUtils.getMotherboardSN()))
			motherboardSN = WinUtils.getMotherboardSN();
		if(isValidString(WinUtils.getProcessorID()))
			processorID = WinUtils.getProcessorID();
		if(isValidString(WinUtils.getHDModel())) {
			hddModel = WinUtils.getHDModel();
		}
		if(isValidString(WinUtils.getOSSerialNumber())) {
			operatingsystemSN = WinUtils.getOSSerialNumber();
		}
		String compI = combineHDDAndOS(motherboardSN, processorID);
		String compII = combineHDDAndOS(hddModel, operatingsystemSN);
		systemID = combineHDDAndOS(compI, compII);
		return systemID;
	}

	private boolean isValidString(String word) {
		return (null != word && word.length() > 0);
	}
	
	private String combineHDDAndOS(String hddModel, String osSN) {
		String result = null;
		String[] osSplit = osSN.split("-");
		int hddLength = hddModel.length();
		int osLength = osSplit.length;
		String[] hddSplit = new String[osSplit.length];
		// The slice width is the HDD string length divided by the number of hyphen-separated OS
		// parts, using integer division. For example, length 8 with osSN "11-22" gives octet 4, so
		// part 0 gets characters 0 to 3 appended and part 1 gets characters 4 to 7.
		int octet = hddLength / osLength;
		for (int i = 0; i < osSplit.length; i++) {
			if(i != osSplit.length) {
				osSplit[i] = osSplit[i] + hddModel.substring(i * octet, ((i+1) * octet));
			} else {
				osSplit[i] = osSplit[i] + hddModel.substring(i * octet, (hddLength-1));
			}
		}
		return result;
	}

	public String getHDDModel() {
		return hddModel;
	}

	public String getProcessorID() {
		return processorID;
	}

	public String getMotherboardSN() {
		return motherboardSN;
	}

	public String getOperatingSystemSN() {
		return operatingsystemSN;
	}
}
