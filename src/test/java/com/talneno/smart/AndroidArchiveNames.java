/*
 * Replaces the library's filename check for every ArchiveInputStream through Robolectric's shadow
 * mechanism, so entry names come out as on a device.
 */
package com.talneno.smart;

import java.io.File;
import java.io.IOException;

import no.nordicsemi.android.dfu.internal.ArchiveInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives the host (the JVM under Robolectric) Android's working directory where the Nordic DFU
 * library depends on it. The library names each entry of a DFU zip by its path made canonical,
 * checked to lie inside the intended folder (".") and taken without its first character: in an
 * app's process, whose working directory is "/", that is the entry's own name, the one that the
 * zip's manifest names. On the host the working directory is the project's folder, so every entry
 * would be named by that folder's path and no package could be read. This shadow (set for all tests
 * in robolectric.properties) makes the same check with both paths resolved from "/".
 */
@Implements(ArchiveInputStream.class)
public class AndroidArchiveNames {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        // Example: with intendedDir "." and filename "app.bin", the path is "/./app.bin",
        // canonically "/app.bin".
        String path = new File(new File("/", intendedDir), filename).getCanonicalPath();
        // Compared as canonical paths: "/app.bin" starts with "/", the canonical form of "/.".
        if (!path.startsWith(new File("/", intendedDir).getCanonicalPath())) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        // Drops the leading "/", leaving "app.bin", the name the manifest uses.
        return path.substring(1);
    }
}
