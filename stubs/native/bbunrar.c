/*
 * Stand-in for bbunrar, the native RAR library that RarArchive loads (not in the first commit):
 * RarArchive's two native calls, answered by Debian's libarchive, which reads RAR 4 and RAR 5.
 * Result codes are UnRAR's (0 success, 22 password missing, 24 wrong password, other ERAR_ codes)
 * and 100 for "too large", as RarArchive.checkError reads them. libarchive decrypts no RAR, so an
 * encrypted entry asks for a password and then refuses every password as a wrong one.
 */
#include <archive.h>
#include <archive_entry.h>
#include <errno.h>
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>

#define ERAR_SUCCESS 0
#define ERAR_BAD_DATA 12
#define ERAR_BAD_ARCHIVE 13
#define ERAR_EOPEN 15
#define ERAR_EWRITE 19
#define ERAR_MISSING_PASSWORD 22
#define ERAR_BAD_PASSWORD 24
#define TOO_LARGE 100
#define DIRECTORY_FLAG 0x20

static struct archive *open_rar(JNIEnv *env, jstring path, jstring password, int *code) {
    struct archive *a = archive_read_new();
    archive_read_support_format_rar(a);
    archive_read_support_format_rar5(a);
    if (password != NULL) {
        const char *pass = (*env)->GetStringUTFChars(env, password, NULL);
        archive_read_add_passphrase(a, pass);
        (*env)->ReleaseStringUTFChars(env, password, pass);
    }
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int r = archive_read_open_filename(a, file, 65536);
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (r != ARCHIVE_OK) {
        *code = archive_errno(a) == ENOENT || archive_errno(a) == EACCES ? ERAR_EOPEN : ERAR_BAD_ARCHIVE;
        archive_read_free(a);
        return NULL;
    }
    return a;
}

/* Slot 0: the result code; then name, size, flags and time (ms) for each entry. */
JNIEXPORT jobjectArray JNICALL Java_com_zenveria_app_viewer_archive_RarArchive_nativeList(
        JNIEnv *env, jclass cls, jstring path, jstring password, jint max) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    int code = ERAR_SUCCESS, count = 0, capacity = 64;
    char buffer[64];
    jstring *fields = NULL;
    struct archive *a = open_rar(env, path, password, &code);
    if (a != NULL) {
        struct archive_entry *entry;
        int r;
        fields = malloc(sizeof(jstring) * capacity);
        while ((r = archive_read_next_header(a, &entry)) == ARCHIVE_OK) {
            if (count / 4 >= max) {
                code = TOO_LARGE;
                break;
            }
            if (count + 4 > capacity) {
                capacity *= 2;
                fields = realloc(fields, sizeof(jstring) * capacity);
            }
            const char *name = archive_entry_pathname_utf8(entry);
            fields[count++] = (*env)->NewStringUTF(env, name != NULL ? name : archive_entry_pathname(entry));
            snprintf(buffer, sizeof buffer, "%lld", (long long) archive_entry_size(entry));
            fields[count++] = (*env)->NewStringUTF(env, buffer);
            snprintf(buffer, sizeof buffer, "%d", archive_entry_filetype(entry) == AE_IFDIR ? DIRECTORY_FLAG : 0);
            fields[count++] = (*env)->NewStringUTF(env, buffer);
            snprintf(buffer, sizeof buffer, "%lld", (long long) archive_entry_mtime(entry) * 1000);
            fields[count++] = (*env)->NewStringUTF(env, buffer);
        }
        if (r == ARCHIVE_FATAL) {
            code = password == NULL && archive_read_has_encrypted_entries(a) > 0 ? ERAR_MISSING_PASSWORD : ERAR_BAD_ARCHIVE;
        }
        archive_read_free(a);
    }
    if (code != ERAR_SUCCESS) {
        count = 0;
    }
    jobjectArray out = (*env)->NewObjectArray(env, count + 1, string, NULL);
    snprintf(buffer, sizeof buffer, "%d", code);
    (*env)->SetObjectArrayElement(env, out, 0, (*env)->NewStringUTF(env, buffer));
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, out, i + 1, fields[i]);
    }
    free(fields);
    return out;
}

/* Writes the entry at index to fd (which stays open); more than max bytes is "too large". */
JNIEXPORT jint JNICALL Java_com_zenveria_app_viewer_archive_RarArchive_nativeExtract(
        JNIEnv *env, jclass cls, jstring path, jstring password, jint index, jint fd, jlong max) {
    int code = ERAR_SUCCESS;
    struct archive *a = open_rar(env, path, password, &code);
    if (a == NULL) {
        return code;
    }
    struct archive_entry *entry;
    int r = ARCHIVE_OK;
    for (int i = 0; i <= index && r == ARCHIVE_OK; i++) {
        r = archive_read_next_header(a, &entry);
    }
    if (r != ARCHIVE_OK) {
        code = ERAR_BAD_ARCHIVE;
    } else if (archive_entry_is_encrypted(entry)) {
        /* libarchive would hand out the encrypted bytes: no password opens the entry here. */
        code = password == NULL ? ERAR_MISSING_PASSWORD : ERAR_BAD_PASSWORD;
    } else {
        char buffer[65536];
        long long total = 0;
        la_ssize_t n;
        while ((n = archive_read_data(a, buffer, sizeof buffer)) > 0) {
            total += n;
            if (total > max) {
                code = TOO_LARGE;
                break;
            }
            for (la_ssize_t done = 0; done < n;) {
                ssize_t w = write(fd, buffer + done, n - done);
                if (w <= 0) {
                    archive_read_free(a);
                    return ERAR_EWRITE;
                }
                done += w;
            }
        }
        if (n < 0) {
            code = ERAR_BAD_DATA;
        }
    }
    archive_read_free(a);
    return code;
}
