package com.cysanix.tstore.commonsys;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The downloaded media file that checkMediaFile hands on when no file meets the quality sizes: the largest one. */
@RunWith(RobolectricTestRunner.class)
public class FileSystemTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutAFileOfTheQualitySizeTheLargestFileIsTaken() throws Exception {
        List<File> files = new ArrayList<>();
        for (int size : new int[] {10, 5, 7}) {
            File file = folder.newFile("title-" + size);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
            files.add(file);
        }
        Map<Integer, Integer> sizes = new HashMap<>();
        sizes.put(1, 100);

        for (String getter : new String[] {"getVodFilePath", "getMP3FilePath", "getBellFilePath"}) {
            Method method = FileSystem.class.getDeclaredMethod(getter, List.class, Map.class);
            method.setAccessible(true);
            assertEquals(getter, files.get(0).getPath(), method.invoke(null, files, sizes));
        }
    }
}
