package cn.telsarel.tv.bean

/**
 * 占位Bean
 */
class NoneBean
