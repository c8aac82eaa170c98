package com.galdenix.lib.security;

public interface BranchPrvChecker {

    /**
     * Return true masukan userId cocok dengan privilege.
     *
     * @return true, false
     */
    boolean hasPrivillege();

    /**
     * Filter yang akan digunakan untuk STQ
     *
     * @param userId user yang dicek
     */
    String getFilter(String userId);

}
