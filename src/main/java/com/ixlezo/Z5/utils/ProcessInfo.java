/*
 * Plain holder of public counters and timings; the constructor sets each one to zero.
 */
package com.ixlezo.Z5.utils;

class ProcessInfo {
    public int colors;
    public long censusTime;
    public int kmeansIteration;
    public long kmeansTime;
    public int top5Count;
    public ProcessInfo(){
        colors=0;
        censusTime=0;
        kmeansIteration=0;
        kmeansTime=0;
        top5Count=0;
    }

}
