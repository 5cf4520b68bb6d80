package com.dalvino.lctUtil;

/**
 * git更新工具
 * ①打开cmd指令窗口
 * ②定位到项目目录下
 * ③cd..返回根目录 分别执行 git add . /   git commit -m "提交描述" / git push origin 分支名
 * <p>
 * 注 git全局应该配置好账号名称和密码
 */

public class GitTool {

}
