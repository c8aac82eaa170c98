/*
 * Holds an activation request as plain string fields. A caller fills them through the setters, and
 * ApiProvider.setRequestPost turns the object into JSON with Gson, which reads the fields
 * directly, so no getters are needed. A field left unset stays null, and a default Gson leaves
 * null fields out of the output.
 */
package com.galdenix.bee.bl.syncengine.client.model;

/**
 * Body of an activation request; the field names are the JSON keys the activation server reads.
 */
public class ActivationPost {

    private String nama;
    private String perusahaan;
    private String phone;
    private String email;
    private String alamat;
    /**
     * Gson uses each field name as the JSON key, so renaming a field such as city_id changes the
     * key the server receives.
     */
    private String city_id;
    private String variant;
    private String cc;
    private String versi;
    private String usaha_id;
    private String usaha_custom;

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setPerusahaan(String perusahaan) {
        this.perusahaan = perusahaan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setVersi(String versi) {
        this.versi = versi;
    }

    public void setUsaha_id(String usaha_id) {
        this.usaha_id = usaha_id;
    }

    public void setUsaha_custom(String usaha_custom) {
        this.usaha_custom = usaha_custom;
    }
}
