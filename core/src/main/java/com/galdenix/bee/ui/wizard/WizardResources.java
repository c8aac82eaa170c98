package com.galdenix.bee.ui.wizard;

/**
 * Step ids and step titles of the wizards, and the names of the import types (each also the key
 * under which the chosen type is kept in the wizard map).
 */
public final class WizardResources {

    public static final String[] cmpIDList = {"cmp"};
    public static final String[] cmpStepList = {"Informasi Perusahaan"};
    public static final String[] importIDList = {"tipe", "file", "map", "editor"};
    public static final String[] importStepList = {"Tipe Import", "Pilih File", "Pemetaan Kolom", "Periksa Data"};
    public static final String[] importTypeList = {"BP", "Acc", "ItemGroup", "Item", "Prc", "Purc", "Model", "Brand"};

    private WizardResources() {
    }
}
