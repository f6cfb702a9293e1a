// Stand-in for cn.aigestudio.datepicker.cons.DPMode (AigeStudio's DatePicker, not served): what a
// tap on a day does: SINGLE picks that date; NONE (before a mode is set) picks nothing.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, NONE
}
