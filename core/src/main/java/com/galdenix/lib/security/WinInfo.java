package com.galdenix.lib.security;

/**
 * Untuk ngambil nilai informasi system.<br/>
 * Urutan atau prioritas dari infromasi yang diambil :<br/>
 * Motherboard Serial Number -> Processor ID -> HDD Model + Operating System Serial Number<br/>
 */
public class WinInfo {

    /**
     * Hanya ada 1 WinInfo class dalam 1 running system, digunakan sebagai singleton.
     */
    public static WinInfo INSTANCE = new WinInfo();
    /**
     * Raw nillai dari HDD Model.
     */
    private String hddModel;
    /**
     * Raw nilai dari Motherboard Serial Number.
     */
    private String motherboardSN;
    /**
     * Raw nilai dari Processor ID.
     */
    private String processorID;
    /**
     * Raw nilai dari Operating System Serial Number.
     */
    private String operatingsystemSN;
    
    public WinInfo() {
    }

    /**
     * Ini adalah method yg ambil nilai informasi system.
     * @return String value dari informasi system, dari lowlevel info.
     */
    public String getCandidateChallengeCode() {
        String candidate = null;
        if (isValidString(WinUtils.getMotherboardSN())) {
            candidate = this.motherboardSN = WinUtils.getMotherboardSN();
        } else if (isValidString(WinUtils.getProcessorID())) {
            candidate = this.processorID = WinUtils.getProcessorID();
        } else {
            if(isValidString(WinUtils.getHDModel())) hddModel = WinUtils.getHDModel();
            if(isValidString(WinUtils.getOSSerialNumber())) operatingsystemSN = WinUtils.getOSSerialNumber();
            candidate = combineHDDAndOS(hddModel, operatingsystemSN);
        }
        return candidate;
    }
    
    /**
     * Ini adalah method yg ambil nilai informasi system, barengan.
     * @return String value dari informasi system, dari lowlevel info.
     */
    public String getNewCandidateChallengeCode() {
        if (isValidString(WinUtils.getMotherboardSN())) {
            this.motherboardSN = WinUtils.getMotherboardSN();
        } 
        if (isValidString(WinUtils.getProcessorID())) {
            this.processorID = WinUtils.getProcessorID();
        } 
        if(isValidString(WinUtils.getHDModel())) hddModel = WinUtils.getHDModel();
        if(isValidString(WinUtils.getOSSerialNumber())) operatingsystemSN = WinUtils.getOSSerialNumber();
        String candidate1 = combineHDDAndOS(motherboardSN, processorID);
        String candidate2 = combineHDDAndOS(hddModel, operatingsystemSN);
        String candidate = combineHDDAndOS(candidate1, candidate2);
        return candidate;
    }

    /**
     * Method untuk memastikan bahwa <code>String word</code> itu value, tidak null dsb.
     * @param word inputan string
     * @return <code>true</code> kalau word itu bener harganya, <code>false</code> klo null.
     */
    private boolean isValidString(String word){
        if(word != null && word.length() > 0){
            return true;
        }
        return false;
    }
    /**
     * Untuk penggabungan value dari <code>hdd</code> dan <code>os</code>.<br/>
     * Tiap bagian OS Serial Number ditambah potongan dari HDD Model.
     * @param hddModel model / merk HDD
     * @param osSN OS Serial Number
     */
    private String combineHDDAndOS(String hddModel, String osSN){
        String result = null;
        String[] osSplit = osSN.split("-");
        String[] hddSplit = null;
        int hddLength = hddModel.length(), operatingsystemSNLength = osSplit.length;
        hddSplit = new String[osSplit.length];
        int octet = hddLength/operatingsystemSNLength;
        for(int i =0; i < osSplit.length; i++){
            if(i != osSplit.length){
                osSplit[i] = osSplit[i]+hddModel.substring(i*octet, (i+1)*octet);
            }else{
                osSplit[i] = osSplit[i]+hddModel.substring(i*octet, hddLength-1);
            }
        }
        return result;
    }
    
    public String getHDDModel(){
        return this.hddModel;
    }
    public String getProcessorID(){
        return this.processorID;
    }
    public String getMotherboardSN(){
        return this.motherboardSN;
    }
    public String getOperatingSystemSN(){
        return this.operatingsystemSN;
    }
}
