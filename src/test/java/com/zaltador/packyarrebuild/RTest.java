/*
 * Runs aapt to generate R.java from the manifest and resources into a temporary directory, then
 * checks that each nested type of the compiled R class has a matching class block in that source,
 * and that every public field it declares is assigned there.
 */
package com.zaltador.packyarrebuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesAResourceOfItsTypeInThePackage() throws Exception {
        Path out = Files.createTempDirectory("aapt");
        Process aapt = new ProcessBuilder("aapt", "package", "-m", "-J", out.toString(),
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        String made = Files.readString(out.resolve("com/zaltador/packyarrebuild/R.java"));
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // The group stops at the first closing brace, so it holds only that one nested class
            // body.
            Matcher block = Pattern.compile("class " + type.getSimpleName() + " \\{([^}]*)\\}").matcher(made);
            assertTrue(type.getSimpleName(), block.find());
            for (Field field : type.getFields()) {
                // The leading space and trailing "=" keep a name from matching inside a longer
                // one.
                assertTrue(field.getName(), block.group(1).contains(" " + field.getName() + "="));
            }
        }
    }
}
