/*
 * Callbacks a main screen implements to show connectivity, privacy prompts and policies, slogan,
 * warnings, logo state and component colors.
 */
package com.ixlezo.Z5.view;

public interface Main_View {

    //显示连接状态
    void show_connectivity_state(boolean isConnected);

    //显示条款提示框
    void show_privacy_alarm();

    //显示价值声明
    void show_slogan(boolean flag);

    //显示警告
    void show_prompt(String warning_msg);

    //显示logo
    void show_logoState(boolean flag);

    //显示背景色
    void show_component_bgcolor(int id, int color);

    void show_privacy_policies(boolean start_activity);
}
