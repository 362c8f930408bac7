// Stand-in for PhoneMask (com.github.vacxe:phonemask), which Maven Central does not serve: only what
// this app calls (the app only constructs it).
package com.github.vacxe.phonemask;

public class PhoneMaskManager {

    public PhoneMaskManager() {
    }
}
