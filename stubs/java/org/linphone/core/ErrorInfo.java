// Stand-in for liblinphone 3's Java API (not served): a call's error details.
package org.linphone.core;

public interface ErrorInfo {
    Reason getReason();
}
