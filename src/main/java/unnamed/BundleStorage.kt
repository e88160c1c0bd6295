package unnamed

import android.os.Bundle
import android.os.Parcel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * The file the default window's open tabs are kept in between runs (TripleFactory 3): one Bundle
 * (SessionTabsManager.saveTabs), written whole through a Parcel and replaced on each save.
 */
class BundleStorage(
    val dispatchers: AppDispatchers,
    val logger: Logger2,
    val directory: FileSource,
) {
    private suspend fun file(): File {
        val dir = directory.getFile()
        dir.mkdirs()
        return File(dir, "SAVED_TABS.parcel")
    }

    /** The saved tabs, or null when nothing was saved or the file can't be read. */
    suspend fun read(): Bundle? {
        val file = file()
        if (!file.exists()) return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            parcel.readBundle(BundleStorage::class.java.classLoader)
        } catch (e: IOException) {
            logger.error(TAG, "Unable to read the saved tabs", e)
            null
        } catch (e: RuntimeException) {
            logger.error(TAG, "Unable to read the saved tabs", e)
            null
        } finally {
            parcel.recycle()
        }
    }

    suspend fun write(bundle: Bundle) {
        val file = file()
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            // Written beside and renamed, so a failed write leaves the last saved tabs in place.
            val temp = File(file.path + ".tmp")
            temp.writeBytes(parcel.marshall())
            if (!temp.renameTo(file)) logger.error(TAG, "Unable to save the tabs", null)
        } catch (e: IOException) {
            logger.error(TAG, "Unable to save the tabs", e)
        } finally {
            parcel.recycle()
        }
    }

    suspend fun clear() {
        file().delete()
    }

    private companion object {
        const val TAG = "BundleStorage"
    }
}

/** SessionTabsManager's jobs on the storage, run on its io dispatcher: 0 clears, 1 reads the saved tabs. */
fun BundleStorageTask(storage: BundleStorage, completion: Any?, kind: Byte): suspend CoroutineScope.() -> Any? = {
    if (kind.toInt() == 0) storage.clear() else storage.read()
}

/** SessionTabsManager.saveTabs's job: writes the open tabs' bundle. */
fun BundleWriteTask(storage: BundleStorage, bundle: Bundle, completion: Any?, kind: Byte): suspend CoroutineScope.() -> Any? = {
    storage.write(bundle)
}
