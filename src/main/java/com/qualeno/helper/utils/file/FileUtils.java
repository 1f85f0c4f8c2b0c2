package com.qualeno.helper.utils.file;

import com.qualeno.helper.utils.FileIoUtils;

/**
 * The app's files under the name the older screens use; FileIoUtils holds them.
 */
public class FileUtils extends FileIoUtils {
}
