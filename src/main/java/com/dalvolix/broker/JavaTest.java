/*
 * Sorts a list of numeric-name records in ascending order and prints each name with its hash code
 * before and after. It also prints a record's name, hash code and thread id from a new thread
 * after a delay.
 */
package com.dalvolix.broker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JavaTest {

    public static void main(String[] args) {
    }

    private static void sort() {
        List<Data> data = new ArrayList<>();
        data.add(new Data("1"));
        data.add(new Data("5"));
        data.add(new Data("2"));
        data.add(new Data("6"));
        data.add(new Data("8"));
        data.add(new Data("5"));
        data.add(new Data("3"));
        for (int i = 0; i < data.size(); i++) {
            System.out.println(data.get(i).name + "--" + data.get(i).hashCode());
        }
        System.out.println("---------------------------------------------------------------");

        //升序
        Collections.sort(data, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                // A non-numeric name makes parseInt throw NumberFormatException. The inputs
                // 1,5,2,6,8,5,3 come out as 1,2,3,5,5,6,8, and because Collections.sort is stable
                // the two "5" records keep their insertion order, which shows in their hash codes.
                return Integer.compare(Integer.parseInt(o1.name), Integer.parseInt(o2.name));
            }
        });
        for (int i = 0; i < data.size(); i++) {
            System.out.println(data.get(i).name + "--" + data.get(i).hashCode());
        }
    }

    private static void test(Data data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The print happens on the spawned thread two seconds later while the caller
                    // returns at once; an interrupt skips the print and logs the stack trace.
                    Thread.sleep(2000);
                    System.out.print(String.format("%s.hascode = %s ------ threadId:%s\n",data.name,data.hashCode(), Thread.currentThread().getId()));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static class Data {
        Data(String name) {
            this.name = name;
        }

        String name;
    }
}
