/*
 * Describes one firmware release reported for a device: a version string, change notes in two
 * languages, an upgrade type code, an mcu value and whether the touch panel also needs upgrading.
 * Everything is set in the constructor. Only the version and the English notes have getters; the
 * other fields are visible only in toString.
 */
package app.health.model;

public class FirmwareVersionInfo {
    /**
     * 手环的固件版本号
     */
    private String version;
    /**
     * 版本变更信息，中文
     */
    private String changeNotes;
    /**
     * 版本变更信息，英文
     */
    private String changeNotesEn;
    /**
     * 升级类型
     */
    private int type;
    /**
     * Stored as a plain int that this class does not interpret; it is printed by toString and has
     * no getter.
     */
    private int mcu;
    /**
     * 是否需要升级触控板
     */
    private boolean tpUpgrade;


    public FirmwareVersionInfo(String version, String changeNotes, String changeNotesEn, int type,
                               int mcu, boolean tpUpgrade) {
        this.version = version;
        this.changeNotes = changeNotes;
        this.changeNotesEn = changeNotesEn;
        this.type = type;
        this.mcu = mcu;
        this.tpUpgrade = tpUpgrade;
    }

    public String getChangeNotesEn() {
        return changeNotesEn;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "CRPFirmwareVersionInfo{" +
                "version='" + version + '\'' +
                ", changeNotes='" + changeNotes + '\'' +
                ", changeNotesEn='" + changeNotesEn + '\'' +
                ", type=" + type +
                ", mcu=" + mcu +
                ", tpUpgrade=" + tpUpgrade +
                '}';
    }

}
