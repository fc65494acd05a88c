/*
 * Holds a contact block and a list of titled entries, each with an int id. There is only the
 * implicit no-arg constructor, so every value arrives through setters, and until then the fields
 * are null, or 0 for ids. ContactEntity and ListEntity are inner, non-static classes, so creating
 * one directly needs an enclosing instance, as in data.new ListEntity().
 */
package com.lorvelia.design.netsdk.entity;

import java.util.List;

public class TQuestionListData {
    private ContactEntity contact;
    private List<ListEntity> list;

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Every contact detail, including both time fields, is kept as a String exactly as set;
     * nothing parses or validates them.
     */
    public class ContactEntity {
        private String extend;
        private String qq;
        private String phoneTime;
        private String telephone;
        private String qqTime;

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setPhoneTime(String phoneTime) {
            this.phoneTime = phoneTime;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setQqTime(String qqTime) {
            this.qqTime = qqTime;
        }

        public String getExtend() {
            return extend;
        }

        public String getQq() {
            return qq;
        }

        public String getPhoneTime() {
            return phoneTime;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getQqTime() {
            return qqTime;
        }
    }

    /**
     * One entry with just an id and a title; an unset id reads as 0 and an unset title as null.
     */
    public class ListEntity {
        private int id;
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
