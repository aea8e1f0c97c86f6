/*
 * Holds one row of the chant table as a plain value object with an int id and five text fields. It
 * is filled either by the six-argument constructor or by the empty constructor followed by
 * setters, which is how SQDataSource builds one from each cursor row.
 */
package com.cymeno.SetGet;

public class MalaCounterSetGet {
    /**
     * The count fields are kept as strings, matching the text columns they come from, so callers
     * must parse them before doing any arithmetic.
     */
    private String mala_count;
    private String my_malacount;
    private String mala_totalcount;
    private String mala_beads;
    /**
     * This is the row key. An object made with the empty constructor reports 0 until setMala_id is
     * called.
     */
    private int mala_id ;
    private String mala_name ;

    /**
     * The argument order differs from the field declaration order, with id and name first.
     */
    public MalaCounterSetGet(int mala_id, String mala_name, String mala_count, String my_malacount, String mala_totalcount, String mala_beads) {
        this.mala_id = mala_id;
        this.mala_name = mala_name;
        this.mala_count = mala_count;
        this.my_malacount = my_malacount;
        this.mala_totalcount = mala_totalcount;
        this.mala_beads = mala_beads;
    }

    public MalaCounterSetGet() {

    }

    public String getMala_count() {
        return mala_count;
    }

    public void setMala_count(String mala_count) {
        this.mala_count = mala_count;
    }

    public String getMy_malacount() {
        return my_malacount;
    }

    public void setMy_malacount(String my_malacount) {
        this.my_malacount = my_malacount;
    }

    public String getMala_totalcount() {
        return mala_totalcount;
    }

    public void setMala_totalcount(String mala_totalcount) {
        this.mala_totalcount = mala_totalcount;
    }

    public String getMala_beads() {
        return mala_beads;
    }

    public void setMala_beads(String mala_beads) {
        this.mala_beads = mala_beads;
    }

    public int getMala_id() {
        return mala_id;
    }

    public void setMala_id(int mala_id) {
        this.mala_id = mala_id;
    }

    public String getMala_name() {
        return mala_name;
    }

    public void setMala_name(String mala_name) {
        this.mala_name = mala_name;
    }
}
