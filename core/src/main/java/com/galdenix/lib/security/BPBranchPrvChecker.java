/*
 * Adds no members; it only introduces a separate subtype of BranchPrvChecker.
 */
package com.galdenix.lib.security;

public interface BPBranchPrvChecker extends BranchPrvChecker {


}
