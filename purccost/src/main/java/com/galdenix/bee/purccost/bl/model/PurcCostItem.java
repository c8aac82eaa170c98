package com.galdenix.bee.purccost.bl.model;

import java.math.BigDecimal;

/**
 * Value object for one cost line picked in the distribution dialog and copied field by field into
 * a cost detail row.
 */
public class PurcCostItem {

    private String itemId;
    private BigDecimal amount;
    /**
     * When true the cost is applied to the purchase item line named by purcDNo. Stored in the
     * "isapplyitem" column.
     */
    private boolean applyItem;
    /**
     * Holds one of the ChargeType constants, CHARGED_TO or CHARGED_BY.
     */
    private String chargeType;
    private String vendorId;
    private String crcId;
    /**
     * The line number of the purchase detail row this cost refers to, written as "purcdno".
     */
    private short purcDNo;
    private String costNote;
    private String purcItemDesc;

    public PurcCostItem() {
    }

    /**
     * Stores every argument as given, with no checks, so null ids and a null amount are accepted.
     */
    public PurcCostItem(String itemId, BigDecimal amount, boolean applyItem,
            String chargeType, String vendorId, String crcId, short purcDNo,
            String costNote, String purcItemDesc) {
        this.itemId = itemId;
        this.amount = amount;
        this.applyItem = applyItem;
        this.chargeType = chargeType;
        this.vendorId = vendorId;
        this.crcId = crcId;
        this.purcDNo = purcDNo;
        this.costNote = costNote;
        this.purcItemDesc = purcItemDesc;
    }

    /**
     * @return the itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * @param itemId the itemId to set
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * @return the applyItem
     */
    public boolean isApplyItem() {
        return applyItem;
    }

    /**
     * @param applyItem the applyItem to set
     */
    public void setApplyItem(boolean applyItem) {
        this.applyItem = applyItem;
    }

    /**
     * @return the chargeType
     */
    public String getChargeType() {
        return chargeType;
    }

    /**
     * @param chargeType the chargeType to set
     */
    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * @return the vendorId
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * @param vendorId the vendorId to set
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * @return the purcDNo
     */
    public short getPurcDNo() {
        return purcDNo;
    }

    /**
     * @param purcDNo the purcDNo to set
     */
    public void setPurcDNo(short purcDNo) {
        this.purcDNo = purcDNo;
    }

    /**
     * @return the costNote
     */
    public String getCostNote() {
        return costNote;
    }

    /**
     * @param costNote the costNote to set
     */
    public void setCostNote(String costNote) {
        this.costNote = costNote;
    }

    /**
     * @return the purcItemDesc
     */
    public String getPurcItemDesc() {
        return purcItemDesc;
    }

    /**
     * @param purcItemDesc the purcItemDesc to set
     */
    public void setPurcItemDesc(String purcItemDesc) {
        this.purcItemDesc = purcItemDesc;
    }

    /**
     * @return the crcId
     */
    public String getCrcId() {
        return crcId;
    }

    /**
     * @param crcId the crcId to set
     */
    public void setCrcId(String crcId) {
        this.crcId = crcId;
    }
}
