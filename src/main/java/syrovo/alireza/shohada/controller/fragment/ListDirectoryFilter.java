/*
 * Accepts only directories, so each folder under the listed directory becomes one entry and loose
 * files are ignored.
 */
package syrovo.alireza.shohada.controller.fragment;

import java.io.File;
import java.io.FileFilter;

final class ListDirectoryFilter implements FileFilter {
    final FragmentShohadaList list;

    ListDirectoryFilter(FragmentShohadaList list) {
        this.list = list;
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
