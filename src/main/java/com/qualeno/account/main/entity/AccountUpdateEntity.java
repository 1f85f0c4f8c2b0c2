/*
 * Holds the extended profile as ten plain public strings that can be read and written directly or
 * through the getter and setter pairs. createUserEntity fills a new entity from an
 * AccountInfoEntity, and callers then change single fields through the setters. Getters keep the
 * snake_case field names, while the setters for real_name and personal_link use camel case; each
 * pair still reads and writes the same field.
 */
package com.qualeno.account.main.entity;

/**
 * The user's extended profile as the edit screen sends it (apiv1/user/info/extend, type "patch"):
 * gender, real name, birthday, introduction, home page, education, position, income, hobby and
 * industry.
 */
public class AccountUpdateEntity {

    /**
     * Any field may be null; nothing in this class checks a value or gives it a default.
     */
    public String gender;
    public String real_name;
    public String birthday;
    public String introduction;
    public String personal_link;
    public String education;
    public String position;
    public String income;
    public String hobby;
    public String industry;

    /** The extended profile of the account's info; an empty one without info. */
    public static AccountUpdateEntity createUserEntity(AccountInfoEntity info) {
        // A new entity starts with all ten fields null, so a null info gives back that all-null
        // entity rather than a null result.
        AccountUpdateEntity entity = new AccountUpdateEntity();
        if (info != null) {
            // The string references are copied one field at a time, so a field added to this class
            // stays null on every created entity until a copy line for it is added here.
            entity.gender = info.gender;
            entity.real_name = info.real_name;
            entity.birthday = info.birthday;
            entity.introduction = info.introduction;
            entity.personal_link = info.personal_link;
            entity.education = info.education;
            entity.position = info.position;
            entity.income = info.income;
            entity.hobby = info.hobby;
            entity.industry = info.industry;
        }
        return entity;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * The setter name is camel case but it writes the snake_case field real_name, which
     * getReal_name reads back.
     */
    public void setRealName(String realName) {
        this.real_name = realName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPersonal_link() {
        return personal_link;
    }

    /**
     * This writes the field personal_link, which getPersonal_link reads back.
     */
    public void setPersonalLink(String personalLink) {
        this.personal_link = personalLink;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
