/*
 * Writes a JSON string to a nested path under a temporary folder, moves the version folder and
 * reads the file back from its new place. The nested parent folders do not exist before writeText.
 * The source folder must be gone after moveDirectory.
 */
package app.download.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** Package files: text written under folders that don't exist yet reads back, and a folder moves whole. */
class FileUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun writtenTextReadsBackAndItsFolderMoves() {
        val src = File(tmp.root, "pkg/v1")
        FileUtils.writeText("{\"version\":1}", File(src, "manifest/index.json"))
        val dest = File(tmp.root, "pkg/current")
        FileUtils.moveDirectory(src, dest)
        assertFalse(src.exists())
        assertEquals("{\"version\":1}", FileUtils.readFileText(File(dest, "manifest/index.json")))
    }
}
