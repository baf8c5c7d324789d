package com.ixlezo.Z5.utils;

/********
 * hsl分类  输出信息
 */

class HslInfo {
    public int	 fre;                //频率
    public int 	 h;           	     //色调
    public int   s;                  //饱和度
    public int   l;                	 //亮度
    public int   fre_count;          //频数
    public int   category;         	 //类别

    public HslInfo()
    {
        // -1 marks an entry that has not been assigned to a category yet.
        category = -1;
    }
}
