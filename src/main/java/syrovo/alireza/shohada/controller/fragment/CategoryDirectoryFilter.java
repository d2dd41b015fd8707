/*
 * Accepts only directories, so plain files among the category folders are left out of listFiles
 * results.
 */
package syrovo.alireza.shohada.controller.fragment;

import java.io.File;
import java.io.FileFilter;

final class CategoryDirectoryFilter implements FileFilter {
    final FragmentShohadaCategory category;

    CategoryDirectoryFilter(FragmentShohadaCategory category) {
        this.category = category;
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
