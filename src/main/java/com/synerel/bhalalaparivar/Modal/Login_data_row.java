/*
 * A flat mutable record of thirty-one String fields covering identifiers, name parts, birth date,
 * gender, contact, address, business, and image and album values. Even the values that look
 * numeric, such as ids, age and member count, are Strings. Each getter returns its field and each
 * setter stores the value as given, with no parsing, trimming or null checks. B_name is the only
 * field with two getters.
 */
package com.synerel.bhalalaparivar.Modal;

public class Login_data_row {
    private String Email_id;
    private String F_id;
    private String Password;
    /**
     * V_id and v_id_int are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String V_id;
    private String Education_id;
    private String Home_id;
    /**
     * The field name is lower-case, but its accessors are getMarried_id and setMarried_id, which
     * match the Married class.
     */
    private String married_id;
    private String R_id;
    private String Name;
    /**
     * This is held as raw text with no enforced date format, so callers must parse it themselves.
     */
    private String Birthdate;
    private String Gender;
    private String Address;
    /**
     * Emailed is separate from Email_id; each has its own accessors and neither updates the other.
     */
    private String Emailed;
    private String Mobile_no;
    private String Business;
    private String Username;
    private String v_id_int;
    /**
     * This is a count held as a String, so callers must parse it, and a null or non-numeric value
     * fails any integer parse.
     */
    private String No_of_member;
    private String User_profile;
    private String B_name;
    /**
     * This is stored independently of Birthdate; nothing here derives one from the other.
     */
    private String age;
    private String Activation_id;
    /**
     * The fields image_id through album_name hold image and album values in this same flat record
     * rather than in a nested object, so one row can carry both profile and image data.
     */
    private String image_id;
    private String image_url;
    private String image_name;
    private String album_year;
    private String album_name;
    /**
     * Name, middle_name and last_name are separate fields, and nothing here joins them into a full
     * name.
     */
    private String last_name;
    private String middle_name;
    private String busi_type;
    private String industry_id;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(String busi_type) {
        this.busi_type = busi_type;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getAlbum_year() {
        return album_year;
    }

    public void setAlbum_year(String album_year) {
        this.album_year = album_year;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getEmail_id() {
        return Email_id;
    }

    /**
     * Like every setter here, this stores the reference as passed, so null or blank strings are
     * accepted.
     */
    public void setEmail_id(String value) {
        this.Email_id = value;
    }

    public String getV_id_int() {
        return v_id_int;
    }

    public void setV_id_int(String value) {
        this.v_id_int = value;
    }

    /**
     * This returns B_name exactly as getB_name does, because both read the same field.
     */
    public String getb_name() {
        return B_name;
    }

    public String getF_id() {
        return F_id;
    }

    public void setF_id(String value) {
        this.F_id = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        this.Password = value;
    }

    public String getV_id() {
        return V_id;
    }

    public void setV_id(String value) {
        this.V_id = value;
    }

    public String getEducation_id() {
        return Education_id;
    }

    public void setEducation_id(String value) {
        this.Education_id = value;
    }

    public String getHome_id() {
        return Home_id;
    }

    public void setHome_id(String value) {
        this.Home_id = value;
    }

    public String getMarried_id() {
        return married_id;
    }

    public void setMarried_id(String married_id) {
        this.married_id = married_id;
    }

    public String getR_id() {
        return R_id;
    }

    public void setR_id(String value) {
        this.R_id = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String value) {
        this.Birthdate = value;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getEmailed() {
        return Emailed;
    }

    public void setEmailed(String value) {
        this.Emailed = value;
    }

    public String getMobile_no() {
        return Mobile_no;
    }

    public void setMobile_no(String value) {
        this.Mobile_no = value;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String value) {
        this.Business = value;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String value) {
        this.Username = value;
    }

    public String getNo_of_member() {
        return No_of_member;
    }

    public void setNo_of_member(String value) {
        this.No_of_member = value;
    }

    public String getUser_profile() {
        return User_profile;
    }

    public void setUser_profile(String value) {
        this.User_profile = value;
    }

    public String getB_name() {
        return B_name;
    }

    /**
     * This is the only setter for B_name, and it feeds both getb_name and getB_name.
     */
    public void setB_name(String value) {
        this.B_name = value;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getActivation_id() {
        return Activation_id;
    }

    public void setActivation_id(String value) {
        this.Activation_id = value;
    }
}
