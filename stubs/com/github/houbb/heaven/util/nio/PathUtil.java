/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.util.nio;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

/**
 * 文件工具，UTF-8
 */
public final class PathUtil {

    private PathUtil(){}

    public static List<String> readAllLines(String pathStr) {
        try {
            return Files.readAllLines(Paths.get(pathStr), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new CommonRuntimeException(e);
        }
    }

    /**
     * 追加行，文件及父文件夹不存在时创建
     */
    public static void appendLines(String pathStr, String[] lines) {
        write(pathStr, Arrays.asList(lines), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * 覆盖全部内容，文件及父文件夹不存在时创建
     */
    public static void writeLines(String pathStr, List<String> lines) {
        write(pathStr, lines);
    }

    private static void write(String pathStr, List<String> lines, OpenOption... options) {
        try {
            Path path = Paths.get(pathStr).toAbsolutePath();
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8, options);
        } catch (IOException e) {
            throw new CommonRuntimeException(e);
        }
    }

}
