package com.pribefen.ybyhttp.util;

/**
 * The work that a TimedTask runs.
 */
public interface ExecuteData {
    void execute();
}
