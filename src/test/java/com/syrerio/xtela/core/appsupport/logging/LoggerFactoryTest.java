/*
 * Writes through the "listener" component logger under a temporary xs.user.dir, then reads
 * logs/report_.log.0. The text entries appear there, and the entry whose mask is not enabled does
 * not.
 */
package com.syrerio.xtela.core.appsupport.logging;

import com.ibm.logging.MessageLogger;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class LoggerFactoryTest {
    @TempDir File dir;

    @Test
    void componentLoggerWritesItsFileAndHonoursTheMask() throws Exception {
        // Set before getLogger so the log file is created under the temporary directory.
        System.setProperty("xs.user.dir", dir.getPath());
        MessageLogger logger = LoggerFactory.getLogger("listener");
        logger.text(0x104001L, "C", "m", "kept {0}", "record");
        logger.text(0x104001L, "C", "m", "Error in parsing: ", "bad tag");
        logger.entry(0x84080L, "C", "masked");
        String log = Files.readString(new File(dir, "logs/report_.log.0").toPath());
        assertTrue(log.contains("kept record"), log);
        assertTrue(log.contains("Error in parsing: bad tag"), log);
        assertFalse(log.contains("masked"), log);
    }
}
