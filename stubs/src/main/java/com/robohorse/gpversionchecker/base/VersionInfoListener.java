// Stand-in for GPVersionChecker's VersionInfoListener: receives the result of a version check.
package com.robohorse.gpversionchecker.base;

import com.robohorse.gpversionchecker.domain.Version;

public interface VersionInfoListener {
    void onResulted(Version version);

    void onErrorHandled(Throwable throwable);
}
