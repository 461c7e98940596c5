/*
 * Stores one Java-serialized object as Base64 text under the "userData" preference and turns such
 * text back into an object. serialize writes the object through ObjectOutputStream into a byte
 * buffer, Base64-encodes it, prints it and saves it. deserialize reverses the encoding. Both
 * methods catch every exception, print it and carry on, so failures show up only as no stored
 * value or a null result.
 */
package com.garrotia.www.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.garrotia.www.BaseApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {


    /**
     * Returns null for null or empty input and when reading fails; the caller must cast the
     * result.
     */
    public static Object deserialize(String personBytes) {

        ObjectInputStream objectInputStream = null;

        ByteArrayInputStream byteArrayInputStream = null;

        Object person = null;

        if (!TextUtils.isEmpty(personBytes)) {

            // Base64.DEFAULT is the same flag used when encoding, so the line breaks it inserts
            // are accepted on decoding.
            byte[] base64Bytes = Base64.decode(personBytes.getBytes(), Base64.DEFAULT);

            try {

                byteArrayInputStream = new ByteArrayInputStream(base64Bytes);

                objectInputStream = new ObjectInputStream(byteArrayInputStream);

                person = objectInputStream.readObject();

            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                if (objectInputStream != null) {

                    try {

                        objectInputStream.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

                if (byteArrayInputStream != null) {

                    try {

                        byteArrayInputStream.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

            }

        }

        return person;

    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws,
     * the exception is printed and nothing is saved.
     */
    public static void serialize(Object user) {


        ByteArrayOutputStream byteArrayOutputStream = null;

        ObjectOutputStream objectOutputStream = null;

        try {

            byteArrayOutputStream = new ByteArrayOutputStream();

            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeObject(user);

            byte[] base64Bytes = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

            String personBytes = new String(base64Bytes);

            System.out.println(personBytes);

            // Each call overwrites the previous value under this key.
            PreferenceStore.getInstance(BaseApp.getInstance()).putString("userData", personBytes);


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (objectOutputStream != null) {

                try {

                    byteArrayOutputStream.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

            if (byteArrayOutputStream != null) {

                try {

                    objectOutputStream.close();

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
