package com.synerel.bhalalaparivar.Modal;

/**
 * One notice of the notice board list: the same keys as a news or event item.
 */
public class Notice_board_list_row_data extends event_class {
}
