/*
 * Registers the device's modules and their typed variables into the shared registry held in the
 * static field MainActivity.bluetoothdata. Exucuter creates each module with add_module, passing
 * the name and value of a MainActivity.Module constant. It then fills the returned Module with
 * add_variable calls, each pairing a constant's name and numeric value with a Variable_type. Code
 * that looks these modules or variables up in bluetoothdata finds them only after Exucuter has
 * run. How a second call with the same names is handled is decided inside add_module and
 * add_variable, not here.
 */
package com.alnenix.icarusblueplus.functions;

import android.content.Context;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Variable.Variable_type;

/**
 * Aside from the Context handed to the constructor, the class holds no state of its own; all
 * registration lands in MainActivity.bluetoothdata.
 */
public class Fill_Module {

    Context context;

    public Fill_Module(Context context) {
        this.context = context;
    }

    //Function to add all the modules and their variables to the variable manager, global class.
    public void Exucuter() {
        // add_module returns the Module object that the following add_variable calls fill, so each
        // group of variables must be added through the Module returned for its own constant.
        // Taking both name() and getValue() from the same enum constant keeps a module's text key
        // and its number in step.
        Module _exuctor = MainActivity.bluetoothdata.add_module(MainActivity.Module.Executer.name(), MainActivity.Module.Executer.getValue());

        // The Variable_type given with each variable is the only type information registered in
        // this method. If an entry's third argument differs from what the device uses for that
        // value, only that entry changes; name and number still come from the enum constant.
        _exuctor.add_variable(MainActivity.Executer.Control.name(), MainActivity.Executer.Control.getValue(), Variable_type.Byte);
        _exuctor.add_variable(MainActivity.Executer.Status.name(), MainActivity.Executer.Status.getValue(), Variable_type.Byte);
        // Errors, the two cycle counters and VersionHAL are Short, while VersionPLC,
        // VersionSoftdevice and Serialnumber are Int, so the version fields do not share one type.
        _exuctor.add_variable(MainActivity.Executer.Errors.name(), MainActivity.Executer.Errors.getValue(), Variable_type.Short);
        _exuctor.add_variable(MainActivity.Executer.Cycle0.name(), MainActivity.Executer.Cycle0.getValue(), Variable_type.Short);
        _exuctor.add_variable(MainActivity.Executer.Cycle1.name(), MainActivity.Executer.Cycle1.getValue(), Variable_type.Short);
        _exuctor.add_variable(MainActivity.Executer.VersionHAL.name(), MainActivity.Executer.VersionHAL.getValue(), Variable_type.Short);
        _exuctor.add_variable(MainActivity.Executer.VersionPLC.name(), MainActivity.Executer.VersionPLC.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.VersionSoftdevice.name(), MainActivity.Executer.VersionSoftdevice.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.Serialnumber.name(), MainActivity.Executer.Serialnumber.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.ReceiverType0.name(), MainActivity.Executer.ReceiverType0.getValue(), Variable_type.Short);
        _exuctor.add_variable(MainActivity.Executer.ReceiverType1.name(), MainActivity.Executer.ReceiverType1.getValue(), Variable_type.Short);
        // The four address entries (RunLoop, GetDefaults, Lock, Unlock) and Logaddress are all
        // registered as Int.
        _exuctor.add_variable(MainActivity.Executer.RunLoopaddress.name(), MainActivity.Executer.RunLoopaddress.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.GetDefaultsaddress.name(), MainActivity.Executer.GetDefaultsaddress.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.Lockaddress.name(), MainActivity.Executer.Lockaddress.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.Unlockaddress.name(), MainActivity.Executer.Unlockaddress.getValue(), Variable_type.Int);
        _exuctor.add_variable(MainActivity.Executer.Logaddress.name(), MainActivity.Executer.Logaddress.getValue(), Variable_type.Int);
        // PLCAppIdentifier and HardwareRevision close the Executer group as Byte, giving it
        // eighteen variables in all.
        _exuctor.add_variable(MainActivity.Executer.PLCAppIdentifier.name(), MainActivity.Executer.PLCAppIdentifier.getValue(), Variable_type.Byte);
        _exuctor.add_variable(MainActivity.Executer.HardwareRevision.name(), MainActivity.Executer.HardwareRevision.getValue(), Variable_type.Byte);

        // The Eeprom module has three variables, all Byte. Its Status shares the name of the
        // Status constants in Executer and Error but is added to a separate Module object.
        Module _eeprom = MainActivity.bluetoothdata.add_module(MainActivity.Module.Eeprom.name(), MainActivity.Module.Eeprom.getValue());

        _eeprom.add_variable(MainActivity.Eeprom.Status.name(), MainActivity.Eeprom.Status.getValue(), Variable_type.Byte);
        _eeprom.add_variable(MainActivity.Eeprom.Read_Write.name(), MainActivity.Eeprom.Read_Write.getValue(), Variable_type.Byte);
        _eeprom.add_variable(MainActivity.Eeprom.Lenght.name(), MainActivity.Eeprom.Lenght.getValue(), Variable_type.Byte);

        // In IO, the counts, Temperature, LEDs and Watchdog are Byte. Inputs, Output, OutputActive
        // and Button are Int. The battery voltage and the two current and current-limit pairs are
        // Short.
        Module _io = MainActivity.bluetoothdata.add_module(MainActivity.Module.IO.name(), MainActivity.Module.IO.getValue());

        _io.add_variable(MainActivity.IO.NumInputs.name(), MainActivity.IO.NumInputs.getValue(), Variable_type.Byte);
        _io.add_variable(MainActivity.IO.NumOutputs.name(), MainActivity.IO.NumOutputs.getValue(), Variable_type.Byte);
        _io.add_variable(MainActivity.IO.Inputs.name(), MainActivity.IO.Inputs.getValue(), Variable_type.Int);
        _io.add_variable(MainActivity.IO.Output.name(), MainActivity.IO.Output.getValue(), Variable_type.Int);
        _io.add_variable(MainActivity.IO.OutputActive.name(), MainActivity.IO.OutputActive.getValue(), Variable_type.Int);
        _io.add_variable(MainActivity.IO.Temperature.name(), MainActivity.IO.Temperature.getValue(), Variable_type.Byte);
        _io.add_variable(MainActivity.IO.LEDs.name(), MainActivity.IO.LEDs.getValue(), Variable_type.Byte);
        _io.add_variable(MainActivity.IO.Watchdog.name(), MainActivity.IO.Watchdog.getValue(), Variable_type.Byte);
        _io.add_variable(MainActivity.IO.Button.name(), MainActivity.IO.Button.getValue(), Variable_type.Int);
        _io.add_variable(MainActivity.IO.BatterijSpanning.name(), MainActivity.IO.BatterijSpanning.getValue(), Variable_type.Short);
        // The current and limit entries come in pairs for outputs 1 and 2. A third output would
        // need both a new enum constant in MainActivity.IO and its own add_variable line here.
        _io.add_variable(MainActivity.IO.OutputCurrent_1.name(), MainActivity.IO.OutputCurrent_1.getValue(), Variable_type.Short);
        _io.add_variable(MainActivity.IO.OutputCurrentlimt_1.name(), MainActivity.IO.OutputCurrentlimt_1.getValue(), Variable_type.Short);
        _io.add_variable(MainActivity.IO.OutputCurrent_2.name(), MainActivity.IO.OutputCurrent_2.getValue(), Variable_type.Short);
        _io.add_variable(MainActivity.IO.OutputCurrentlimt_2.name(), MainActivity.IO.OutputCurrentlimt_2.getValue(), Variable_type.Short);

        // BLE's Status is registered as Short, unlike the Byte Status of Executer, Eeprom and
        // Error, so the type follows the module and not the variable name.
        Module _ble = MainActivity.bluetoothdata.add_module(MainActivity.Module.BLE.name(), MainActivity.Module.BLE.getValue());

        _ble.add_variable(MainActivity.BLE.Status.name(), MainActivity.BLE.Status.getValue(), Variable_type.Short);
        _ble.add_variable(MainActivity.BLE.RSSI_local.name(), MainActivity.BLE.RSSI_local.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.RSSI_remote.name(), MainActivity.BLE.RSSI_remote.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.Debug.name(), MainActivity.BLE.Debug.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.DFUtrigger.name(), MainActivity.BLE.DFUtrigger.getValue(), Variable_type.Int);
        // Four sources (App, Remote, Slave and Smartwatch) each get the same four Int entries:
        // Input, InputDefault, Output and OutputActive. A new source would follow that four-line
        // pattern.
        _ble.add_variable(MainActivity.BLE.AppInput.name(), MainActivity.BLE.AppInput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.AppInputDefault.name(), MainActivity.BLE.AppInputDefault.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.AppOutput.name(), MainActivity.BLE.AppOutput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.AppOutputActive.name(), MainActivity.BLE.AppOutputActive.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.RemoteInput.name(), MainActivity.BLE.RemoteInput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.RemoteInputDefault.name(), MainActivity.BLE.RemoteInputDefault.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.RemoteOutput.name(), MainActivity.BLE.RemoteOutput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.RemoteOutputActive.name(), MainActivity.BLE.RemoteOutputActive.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SlaveInput.name(), MainActivity.BLE.SlaveInput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SlaveInputDefault.name(), MainActivity.BLE.SlaveInputDefault.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SlaveOutput.name(), MainActivity.BLE.SlaveOutput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SlaveOutputActive.name(), MainActivity.BLE.SlaveOutputActive.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SmartwatchInput.name(), MainActivity.BLE.SmartwatchInput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SmartwatchInputDefault.name(), MainActivity.BLE.SmartwatchInputDefault.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SmartwatchOutput.name(), MainActivity.BLE.SmartwatchOutput.getValue(), Variable_type.Int);
        _ble.add_variable(MainActivity.BLE.SmartwatchOutputActive.name(), MainActivity.BLE.SmartwatchOutputActive.getValue(), Variable_type.Int);
        // FactoryReset, ControlLock, the three LED option entries and FactoryResetResult are Byte.
        // ButtonSwitchState, added last, is Int.
        _ble.add_variable(MainActivity.BLE.FactoryReset.name(), MainActivity.BLE.FactoryReset.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.ControlLock.name(), MainActivity.BLE.ControlLock.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.OptionsLedLeft.name(), MainActivity.BLE.OptionsLedLeft.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.OptionsLedRight.name(), MainActivity.BLE.OptionsLedRight.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.OptionsFoilLeds.name(), MainActivity.BLE.OptionsFoilLeds.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.FactoryResetResult.name(), MainActivity.BLE.FactoryResetResult.getValue(), Variable_type.Byte);
        _ble.add_variable(MainActivity.BLE.ButtonSwitchState.name(), MainActivity.BLE.ButtonSwitchState.getValue(), Variable_type.Int);

        // The Error module has Status and NumErrors as Byte, and the active and added PLC and HAL
        // error entries as Short.
        Module _err = MainActivity.bluetoothdata.add_module(MainActivity.Module.Error.name(), MainActivity.Module.Error.getValue());

        _err.add_variable(MainActivity.Error.Status.name(), MainActivity.Error.Status.getValue(), Variable_type.Byte);
        _err.add_variable(MainActivity.Error.NumErrors.name(), MainActivity.Error.NumErrors.getValue(), Variable_type.Byte);
        _err.add_variable(MainActivity.Error.ActiveError.name(), MainActivity.Error.ActiveError.getValue(), Variable_type.Short);
        _err.add_variable(MainActivity.Error.AddPLCError.name(), MainActivity.Error.AddPLCError.getValue(), Variable_type.Short);
        _err.add_variable(MainActivity.Error.AddHALError.name(), MainActivity.Error.AddHALError.getValue(), Variable_type.Short);

        // Mapped is registered last and the Module returned for it is not kept, so this method
        // adds no variables to it.
        MainActivity.bluetoothdata.add_module(MainActivity.Module.Mapped.name(), MainActivity.Module.Mapped.getValue());

    }

}
