package com.elrotec.framework.foundation;

/**
 * Reads one meta file that a plugin ships under its odin folder.
 */
interface MetaFileParser {
    void parse(String filePath, String pluginName);
}
