/*
 * Bundles a SchoolBean record, an InfoBean block and a list of ModulesBean entries for a screen.
 * SchoolBean is the only part with setters, for name, logo, address, description and content, so
 * an editing screen can change those in place while the id, coordinates, position fields and flags
 * stay as they were read.
 */
package cn.bridevex.midou.teacher.entities;

import java.io.Serializable;
import java.util.List;

/** Passed between screens as a Serializable extra, so every nested bean is Serializable. */
public class SchoolInfoEntity implements Serializable {
    private SchoolBean school;
    private InfoBean info;
    /**
     * modules is the stored list or null, and changing it through the getter changes this object.
     * Java serialization also needs the runtime list to be Serializable, as ArrayList is.
     */
    private List<ModulesBean> modules;

    public SchoolBean getSchool() {
        return school;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * SchoolBean is the school record itself; its fields are strings and booleans, all of which
     * serialize with it.
     */
    public static class SchoolBean implements Serializable {
        private String object_id;
        private String name;
        private String logo;
        private String address;
        private String bgimg;
        private String city;
        private String description;
        private String content;
        /**
         * latitude and longitude are strings, not numbers, so a caller must parse them, and an
         * empty or malformed value fails at that parse, not here.
         */
        private String latitude;
        private String longitude;
        private String service_name;
        private String position_name;
        private String position_id;
        private boolean author;
        private boolean authentication;

        public String getObject_id() {
            return object_id;
        }

        public String getName() {
            return name;
        }

        /**
         * Setters change only this copy. After the object passes through an Intent, the receiving
         * screen works on a deserialized copy, so edits made there do not reach the sender.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getService_name() {
            return service_name;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getPosition_id() {
            return position_id;
        }

        public boolean isAuthor() {
            return author;
        }

        public boolean isAuthentication() {
            return authentication;
        }
    }

    /**
     * InfoBean is a block with name, description and image strings, plus a skip flag that reads
     * false when absent.
     */
    public static class InfoBean implements Serializable {
        private String name;
        private String description;
        private String image;
        private boolean skip;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public boolean isSkip() {
            return skip;
        }
    }

    /**
     * ModulesBean is one module entry holding icon, name and description strings.
     */
    public static class ModulesBean implements Serializable {
        private String icon;
        private String name;
        private String description;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
