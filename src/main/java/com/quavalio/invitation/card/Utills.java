/*
 * Holds four static string lists and a static int that any class in the app can read or change.
 */
package com.quavalio.invitation.card;

import java.util.ArrayList;

public class Utills {

    public static ArrayList<String> fId=new ArrayList<>();
    public static ArrayList<String> fname1=new ArrayList<>();
    public static ArrayList<String> qId=new ArrayList<>();
    public static ArrayList<String> qname1=new ArrayList<>();

    public static int card;
}
