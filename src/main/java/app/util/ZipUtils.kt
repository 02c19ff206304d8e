package app.util

import app.generator.NonDirectoryFilter
import app.generator.ParentDirCreator
import app.generator.ZipEntryMapper
import java.io.File
import java.util.zip.ZipFile

/**
 * Unpacks this zip into rootFolder (by default a folder named after the zip, next to it); with
 * flatten the entries go into that folder's parent instead.
 */
fun File.unzip(rootFolder: File?, flatten: Boolean) {
    val root = rootFolder ?: File(parentFile, nameWithoutExtension)
    root.mkdirs()
    ZipFile(this).use { zip ->
        zip.entries().asSequence()
            .map(ZipEntryMapper(flatten, root))
            .filter(NonDirectoryFilter.INSTANCE)
            .map(ParentDirCreator.INSTANCE)
            .forEach { pair -> zip.getInputStream(pair.entry).use { input -> pair.output.outputStream().use { input.copyTo(it) } } }
    }
}
