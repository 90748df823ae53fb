package com.syvotia.ezcharge.batteryinfo;

public class BatteryInfo {

    private double battery;      // 电池电量
    private double capacity;

    private String temperature; // 电池温度
    private String totalTime;   // 电池总的充电耗时
    private String perPercentTime;  // 电池每1%需要充电耗时
    private String powerSource;
    private String voltage;     // 电池电压
    private String powerType;
    private int diffMinutes;
    private String diffHours;
    private String chargeMinutes;
    private String remainingTime;
    private String batteryHealth;   // 电池健康状况
    private String chargingState;   // 充电状态
    private String charging;    // 电源链接状态
    private String chargeType;  // 充电类型
    private String batteryStatus;
    private String chargeStatus;    // 当前电池充电状态

    private int index;
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public double getBattery() {
        return battery;
    }
    public void setCharging(String charging) {
        this.charging=charging;
    }
    public void setBatteryHealth(String batteryHealth) {
        this.batteryHealth = batteryHealth;
    }
    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }
    public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
    public void setChargeStatus(String chargeStatus) { this.chargeStatus = chargeStatus; }
    public void setPowerSource(String powerSource) { this.powerSource = powerSource; }
    public void setChargeMinutes(String chargeMinutes) { this.chargeMinutes = chargeMinutes; }
    public void setChargeType(String chargeType) { this.chargeType = chargeType; }
    public void setDiffMinutes(int diffMinutes) { this.diffMinutes = diffMinutes; }
    public double getCapacity(){ return capacity; }
    public String getBatteryHealth(){ return batteryHealth; }
    public int getDiffMinutes(){return this.diffMinutes;}
    public String getRemainingTime(){return this.remainingTime;}
    public String getChargingState(){ return chargingState; }
    public String getCharging() {
        return charging;
    }
    public String getPowerType(){ return powerType; }
    public String getDiffHours(){return this.diffHours;}
    public String getPerPercentTime(){return this.perPercentTime;}
    public String getTemperature() {
        return temperature;
    }
    public String getBatteryStatus() {
        return batteryStatus;
    }
    public String getPowerSource(){ return powerSource; }
    public String getTotalTime(){ return totalTime; }
    public String getChargeStatus(){ return chargeStatus; }
    public String getVoltage(){ return voltage; }
    public String getChargeType(){ return chargeType; }

    public void setBattery(double battery) {
        this.battery = battery;
    }
    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }
    public void setChargingState(String chargingState){
        this.chargingState = chargingState;
    }
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
    public void setDiffHours(String diffHours){this.diffHours = diffHours;}
    public void setPerPercentTime(String perPercentTime){this.perPercentTime = perPercentTime;}
    public void setRemainingTime(String remainingTime){this.remainingTime = remainingTime;}
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

}
