/*
 * A serializable bean for a goods item: text fields for ids, names, prices, times and counts, a
 * list of Comment objects, and one boolean flag, each behind a plain getter and setter. Prices,
 * count, grade and gradenum are all strings, so any arithmetic on them needs parsing first. A null
 * or non-numeric value would make that parsing fail, and no setter checks for this.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods item (also a cart row: count, and the local tick isSelect); grade is the sum of the
 * scores of its gradenum comments.
 */
public class Goods implements Serializable {

    private String gid;
    private String cid;
    private String title;
    private String name;
    private String image;
    private String markprice;
    private String saleprice;
    private String endtime;
    /**
     * Text like the prices; no setter checks that it is a whole number or that it is positive.
     */
    private String count;
    private String clas;
    private String grade;
    private String gradenum;
    private String content;
    /**
     * The setter stores the given list itself and the getter returns that same list, so changes
     * made through either side show in both; it stays null until setComment is called.
     */
    private ArrayList<Comment> comment;
    /**
     * Starts false until setIsSelect is called, and does not depend on count or any other field.
     */
    private boolean isSelect;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMarkprice() {
        return markprice;
    }

    public void setMarkprice(String markprice) {
        this.markprice = markprice;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getClas() {
        return clas;
    }

    public void setClas(String clas) {
        this.clas = clas;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradenum() {
        return gradenum;
    }

    public void setGradenum(String gradenum) {
        this.gradenum = gradenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Comment> getComment() {
        return comment;
    }

    public void setComment(ArrayList<Comment> comment) {
        this.comment = comment;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
