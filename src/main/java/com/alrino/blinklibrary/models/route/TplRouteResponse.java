package com.alrino.blinklibrary.models.route;

import java.util.ArrayList;

public class TplRouteResponse
{

    /**
     * Null until setP is called; no empty list is created by default.
     */
    private ArrayList<P> p;

    public ArrayList<P> getP(){
        return this.p;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list show
     * through getP.
     */
    public void setP(ArrayList<P> value){
        this.p = value;

    }

    /**
     * Every field here is a String except i, which is a list of strings; no setter checks its
     * value.
     */
    public class I{

        private String d;

        private ArrayList<String> i;

        private String m;

        private String n;

        private String p;

        private String t;

        private String txt;

        public String getD(){
            return this.d;
        }

        public ArrayList<String> getI(){
            return this.i;
        }

        public String getM(){
            return this.m;
        }

        public String getN() {
            return this.n;
        }

        public String getP(){
            return this.p;
        }

        public String getT(){
            return this.t;
        }

        public String getTxt(){
            return this.txt;
        }

        public void setD(String value){
            this.d = value;

        }

        public void setI(ArrayList<String> value){
            this.i = value;

        }

        public void setM(String value){
            this.m = value;

        }

        public void setN(String value){
            this.n = value;
        }

        public void setP(String value){
            this.p = value;

        }

        public void setT(String value){
            this.t = value;

        }

        public void setTxt(String value){
            this.txt = value;

        }

    }

    public class P{

        private ArrayList<String> bb;

        private String d;

        private ArrayList<String> desc;

        private ArrayList<I> i;

        private String p;

        private String rt;

        private String t;

        public ArrayList<String> getBb(){
            return this.bb;
        }

        public String getD() {
            return this.d;
        }

        public ArrayList<String> getDesc(){
            return this.desc;
        }

        public ArrayList<I> getI(){
            return this.i;
        }

        public String getP() {
            return this.p;
        }

        public String getRt() {
            return this.rt;
        }

        public String getT(){
            return this.t;
        }

        public void setBb(ArrayList<String> value){
            this.bb = value;
        }

        public void setD(String value){
            this.d = value;
        }

        public void setDesc(ArrayList<String> value){
            this.desc = value;
        }

        public void setI(ArrayList<I> value){
            this.i = value;

        }

        public void setP(String value){
            this.p = value;

        }

        public void setRt(String value){
            this.rt = value;
        }

        public void setT(String value){
            this.t = value;
        }
    }




}
