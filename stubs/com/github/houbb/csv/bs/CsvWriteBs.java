/*
 * Stand-in for the maker's csv library, which is not used here: only what this project calls.
 * The quoting is handed to commons-csv.
 */
package com.github.houbb.csv.bs;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * CSV 写入引导类：每个对象一行，字段按声明顺序；文件为空时先写表头，然后追加
 */
public final class CsvWriteBs {

    private final String path;

    private CsvWriteBs(String path) {
        this.path = path;
    }

    public static CsvWriteBs newInstance(String path) {
        return new CsvWriteBs(path);
    }

    public <T> void write(List<T> list) {
        if (list.isEmpty()) {
            return;
        }
        List<Field> fields = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Field field : list.get(0).getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
                names.add(field.getName());
            }
        }

        File file = new File(path);
        boolean header = file.length() == 0;
        try (CSVPrinter printer = new CSVPrinter(new OutputStreamWriter(
                new FileOutputStream(file, true), StandardCharsets.UTF_8), CSVFormat.DEFAULT)) {
            if (header) {
                printer.printRecord(names);
            }
            for (T item : list) {
                List<Object> values = new ArrayList<>();
                for (Field field : fields) {
                    values.add(field.get(item));
                }
                printer.printRecord(values);
            }
        } catch (IOException | IllegalAccessException e) {
            throw new CommonRuntimeException(e);
        }
    }

}
