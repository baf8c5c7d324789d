/*
 * Stand-in for libircmd, the camera module's vendor library behind
 * com.dalvitro.iruvc.ircmd.LibIRCMD (USB modules, addressed by their UVC camera handle).
 *
 * It keeps, per camera handle, what a module holds: its TPD and auto-shutter properties, a
 * saved property page, counters of shutter and B/OOC updates, its identity, a small xdata space
 * with the device status at 0x0C, and a 256 KiB SPI NOR flash with status registers and a JEDEC
 * id. Only the natives that the SDK's Java reaches with USB_IR_256_384 are here.
 * Results follow IrcmdResult: 0 success, negative error.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define IRCMD_SUCCESS 0
#define IRCMD_ERROR_PARAM (-1)

#define MAX_MODULES 8

/* CommonParams.PropTPDParams numbering. */
enum { TPD_DISTANCE, TPD_TU, TPD_TA, TPD_EMS, TPD_TAU, TPD_GAIN_SEL, TPD_P0, TPD_P1, TPD_P2, TPD_COUNT };
/* Factory values: distance 0.25 m, TU/TA 298 K, EMS and TAU 128/128, high gain. */
static const int tpd_defaults[TPD_COUNT] = { 25, 298, 298, 128, 128, 1, 0, 0, 0 };

/* CommonParams.PropAutoShutterParameter numbering: switch, min/max interval, OOC/B thresholds. */
enum { SHUTTER_PROP_COUNT = 5 };
static const int shutter_defaults[SHUTTER_PROP_COUNT] = { 1, 30, 300, 64, 16 };

/* ooc_b_update types: B, OOC, or both. */
enum { UPDATE_B, UPDATE_OOC, UPDATE_B_AND_OOC };

/* CommonParams.SpiConfigType and DefaultConfigType values the stand-in acts on. */
enum { SPI_CFG_ALL = 0, SPI_CFG_DEAD_PIX = 1, SPI_CFG_PROPERTY_PAGE = 2 };
enum { DEF_CFG_ALL = 0, DEF_CFG_PROP_PAGE = 3, DEF_CFG_COUNT = 6 };

/* xdata device status byte. */
#define XDATA_SIZE 0x100
#define XDATA_DEV_STATUS 0x0C
#define DEV_STATUS_ROM 1
#define DEV_STATUS_CACHE 2

/* SPI flash: 64 sectors of 4 KiB, programmed in 256-byte pages; NOR programming only clears bits. */
#define FLASH_SIZE 0x40000
#define FLASH_SECTOR 0x1000
#define FLASH_PAGE 0x100
#define FLASH_MAKER 0xC8
/* This maker's block-protect bits sit in status register 1; erase and program need them clear. */
#define FLASH_STATUS_REG 1
#define FLASH_BLOCK_PROTECT 0x1C

typedef struct {
    jlong handle;
    int tpd[TPD_COUNT];
    int shutter[SHUTTER_PROP_COUNT];
    int saved_tpd[TPD_COUNT];
    int saved_shutter[SHUTTER_PROP_COUNT];
    int shutter_count, b_update_count, ooc_update_count;
    unsigned char xdata[XDATA_SIZE];
    unsigned char flash_status[2];
    int firmware_tagged;
    unsigned char flash[FLASH_SIZE];
} module_t;

static module_t *modules[MAX_MODULES];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Module identity, by CommonParams.DeviceInfoType value 0..7, in the sizes IRCMD asks for. */
static const unsigned char ir_info[26] = { 1, 2, 0, 25, 6, 19, 2 };
static const unsigned char project_info[4] = { 2, 1, 0, 5 };
#define TEXT(s) { s, sizeof(s) - 1 }
static const struct { const void *data; int size; } device_info[8] = {
    TEXT("SIM256A0"),                          /* chip id */
    TEXT("20240315"),                          /* firmware compile date */
    TEXT("PASSED"),                            /* qualification */
    { ir_info, sizeof ir_info },               /* IR info */
    { project_info, sizeof project_info },     /* project info: 4 version bytes */
    TEXT("build 2024-03-15 r1024"),            /* firmware build version (50 bytes) */
    TEXT("P2STDMD25602011XHWRXX-1170100010"),  /* PN (48 bytes) */
    TEXT("YTC25032XE031501"),                  /* SN (16 bytes) */
};

/* Finds the module of a camera handle, or powers one up on first use; 0 and -1 are no handle. */
static module_t *find_module(jlong handle) {
    int i;
    if (handle == 0 || handle == -1) return NULL;
    for (i = 0; i < MAX_MODULES && modules[i]; i++)
        if (modules[i]->handle == handle) return modules[i];
    if (i == MAX_MODULES) return NULL;
    module_t *m = calloc(1, sizeof *m);
    if (!m) return NULL;
    m->handle = handle;
    memcpy(m->tpd, tpd_defaults, sizeof m->tpd);
    memcpy(m->saved_tpd, tpd_defaults, sizeof m->saved_tpd);
    memcpy(m->shutter, shutter_defaults, sizeof m->shutter);
    memcpy(m->saved_shutter, shutter_defaults, sizeof m->saved_shutter);
    m->xdata[XDATA_DEV_STATUS] = DEV_STATUS_CACHE;
    m->flash_status[FLASH_STATUS_REG] = FLASH_BLOCK_PROTECT;
    m->firmware_tagged = 1;
    memset(m->flash, 0xFF, sizeof m->flash);
    modules[i] = m;
    return m;
}

/* Locks the library and returns the handle's module; on NULL the lock is already released. */
static module_t *acquire(jlong handle) {
    pthread_mutex_lock(&lock);
    module_t *m = find_module(handle);
    if (!m) pthread_mutex_unlock(&lock);
    return m;
}

static jint release(jint result) {
    pthread_mutex_unlock(&lock);
    return result;
}

/* A flash range the caller may touch: inside the chip and inside the Java array. */
static int flash_range_ok(JNIEnv *env, jint addr, jint len, jbyteArray buf) {
    return buf && addr >= 0 && len >= 0 && len <= FLASH_SIZE - addr
           && len <= (*env)->GetArrayLength(env, buf);
}

/* Erase and program work only in update mode and with block protection cleared. */
static int flash_writable(const module_t *m) {
    return m->xdata[XDATA_DEV_STATUS] == DEV_STATUS_ROM
           && !(m->flash_status[FLASH_STATUS_REG] & FLASH_BLOCK_PROTECT);
}

/* A restart loads the saved property page; the boot ROM runs a tagged firmware, else stays. */
static void restart(module_t *m, int to_update) {
    memcpy(m->tpd, m->saved_tpd, sizeof m->tpd);
    memcpy(m->shutter, m->saved_shutter, sizeof m->shutter);
    m->xdata[XDATA_DEV_STATUS] = (!to_update && m->firmware_tagged) ? DEV_STATUS_CACHE : DEV_STATUS_ROM;
}

JNIEXPORT jstring JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_ircmd_1version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "ircmd 1.0.0 (stand-in)");
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_get_1device_1info(JNIEnv *env, jclass cls, jint type,
                                                        jbyteArray info, jlong handle) {
    if (type < 0 || type >= 8 || !info) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    jsize len = (*env)->GetArrayLength(env, info);
    jbyte *out = calloc(len ? len : 1, 1);
    if (!out) return release(IRCMD_ERROR_PARAM);
    memcpy(out, device_info[type].data, device_info[type].size < len ? device_info[type].size : len);
    (*env)->SetByteArrayRegion(env, info, 0, len, out);
    free(out);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1config_1save(JNIEnv *env, jclass cls, jint type, jlong handle) {
    if (type < SPI_CFG_ALL || type > SPI_CFG_PROPERTY_PAGE) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    /* The stand-in holds no dead-pixel table, so only the property page has anything to save. */
    if (type != SPI_CFG_DEAD_PIX) {
        memcpy(m->saved_tpd, m->tpd, sizeof m->tpd);
        memcpy(m->saved_shutter, m->shutter, sizeof m->shutter);
    }
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_restore_1default_1cfg(JNIEnv *env, jclass cls, jint type, jlong handle) {
    if (type < 0 || type >= DEF_CFG_COUNT) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    /* Factory values go to the saved page and take effect at the next restart; the other groups
     * (calibration, user config, dead pixels) are not held by the stand-in. */
    if (type == DEF_CFG_ALL || type == DEF_CFG_PROP_PAGE) {
        memcpy(m->saved_tpd, tpd_defaults, sizeof m->saved_tpd);
        memcpy(m->saved_shutter, shutter_defaults, sizeof m->saved_shutter);
    }
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_get_1prop_1tpd_1params(JNIEnv *env, jclass cls, jint type,
                                                             jintArray params, jlong handle) {
    if (type < 0 || type >= TPD_COUNT || !params || (*env)->GetArrayLength(env, params) < 1)
        return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    jint value = m->tpd[type];
    (*env)->SetIntArrayRegion(env, params, 0, 1, &value);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_set_1prop_1tpd_1params(JNIEnv *env, jclass cls, jint type,
                                                             jint value, jlong handle) {
    if (type < 0 || type >= TPD_COUNT) return IRCMD_ERROR_PARAM;
    if (type == TPD_GAIN_SEL && value != 0 && value != 1) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    m->tpd[type] = value;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_set_1prop_1auto_1shutter_1params(JNIEnv *env, jclass cls, jint type,
                                                                       jint value, jlong handle) {
    if (type < 0 || type >= SHUTTER_PROP_COUNT) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    m->shutter[type] = value;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_ooc_1b_1update(JNIEnv *env, jclass cls, jint type, jlong handle) {
    if (type < UPDATE_B || type > UPDATE_B_AND_OOC) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    if (type != UPDATE_OOC) m->b_update_count++;
    if (type != UPDATE_B) m->ooc_update_count++;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_tiny1b_1shutter_1manual(JNIEnv *env, jclass cls, jlong handle) {
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    m->shutter_count++;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT void JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_temp_1correction_1release(JNIEnv *env, jclass cls, jlong info) {
    /* temp_correction is not part of this stand-in, so no correction object exists to free. */
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_xdata_1read(JNIEnv *env, jclass cls, jchar addr, jbyte size,
                                                  jbyteArray data, jlong handle) {
    int len = (unsigned char) size;
    if (!data || addr + len > XDATA_SIZE || len > (*env)->GetArrayLength(env, data)) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    (*env)->SetByteArrayRegion(env, data, 0, len, (const jbyte *) m->xdata + addr);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_sys_1reset_1to_1update_1fw(JNIEnv *env, jclass cls, jlong handle) {
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    restart(m, 1);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_sys_1reset_1to_1rom(JNIEnv *env, jclass cls, jlong handle) {
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    restart(m, 0);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1read_1id(JNIEnv *env, jclass cls, jbyteArray flash_id, jlong handle) {
    /* The maker code is at byte 2, followed by memory type and capacity (2 Mbit). */
    static const jbyte id[6] = { 0, 0, (jbyte) FLASH_MAKER, 0x40, 0x12, 0 };
    if (!flash_id || (*env)->GetArrayLength(env, flash_id) < 6) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    (*env)->SetByteArrayRegion(env, flash_id, 0, 6, id);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1write_1status(JNIEnv *env, jclass cls, jbyte reg, jbyte val, jlong handle) {
    if (reg != 0 && reg != 1) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    m->flash_status[reg] = (unsigned char) val;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1read_1status(JNIEnv *env, jclass cls, jbyte reg, jbyteArray val, jlong handle) {
    if ((reg != 0 && reg != 1) || !val || (*env)->GetArrayLength(env, val) < 1) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    (*env)->SetByteArrayRegion(env, val, 0, 1, (const jbyte *) &m->flash_status[reg]);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1erase_1sector(JNIEnv *env, jclass cls, jint addr, jchar sector_num,
                                                         jlong handle) {
    if (addr < 0 || addr % FLASH_SECTOR || sector_num > (FLASH_SIZE - addr) / FLASH_SECTOR) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    if (!flash_writable(m)) return release(IRCMD_ERROR_PARAM);
    memset(m->flash + addr, 0xFF, (size_t) sector_num * FLASH_SECTOR);
    m->firmware_tagged = 0;
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1read(JNIEnv *env, jclass cls, jint addr, jint len, jbyteArray buff,
                                                jlong handle) {
    if (!flash_range_ok(env, addr, len, buff)) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    (*env)->SetByteArrayRegion(env, buff, 0, len, (const jbyte *) m->flash + addr);
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1write(JNIEnv *env, jclass cls, jint addr, jint len, jbyteArray buff,
                                                 jlong handle) {
    jbyte page[FLASH_PAGE];
    if (!flash_range_ok(env, addr, len, buff)) return IRCMD_ERROR_PARAM;
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    if (!flash_writable(m)) return release(IRCMD_ERROR_PARAM);
    /* One page program per flash page the range touches. */
    for (jint done = 0; done < len;) {
        jint chunk = FLASH_PAGE - (addr + done) % FLASH_PAGE;
        if (chunk > len - done) chunk = len - done;
        (*env)->GetByteArrayRegion(env, buff, done, chunk, page);
        for (jint i = 0; i < chunk; i++) m->flash[addr + done + i] &= (unsigned char) page[i];
        done += chunk;
    }
    return release(IRCMD_SUCCESS);
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_ircmd_LibIRCMD_spi_1write_1tag(JNIEnv *env, jclass cls, jlong handle) {
    module_t *m = acquire(handle);
    if (!m) return IRCMD_ERROR_PARAM;
    if (!flash_writable(m)) return release(IRCMD_ERROR_PARAM);
    m->firmware_tagged = 1;
    return release(IRCMD_SUCCESS);
}
