// Stand-in for liblinphone 3's Java API (not served): the failure reasons the app compares.
package org.linphone.core;

public enum Reason {
    BadCredentials, Unauthorized, IOError, Declined, NotFound, Media
}
