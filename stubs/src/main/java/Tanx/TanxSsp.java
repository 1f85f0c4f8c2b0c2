/*
 * Keeps each message as a map of field numbers to values and writes and reads it in the protobuf
 * wire format, where classes generated from the .proto have typed fields. A built message stays
 * mutable. Fields are written in the order they were first set. Only the fields that nested()
 * names are parsed as sub-messages.
 */
package Tanx;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tanx SSP protocol classes (generated from the ad exchange's .proto, which is not
 * in the tree): the request and response messages with the fields the app sets and reads, encoded
 * in the protobuf wire format by field number.
 */
public final class TanxSsp {
    private TanxSsp() {
    }

    /** A message: its fields by number, each a list of values (String, Long, Boolean or Message). */
    abstract static class Message {
        final Map<Integer, List<Object>> fields = new LinkedHashMap<>();

        /** The message class of a nested field, or null for a scalar field. */
        Message nested(int field) {
            return null;
        }


        List<Object> values(int field) {
            List<Object> list = fields.get(field);
            if (list == null) {
                list = new ArrayList<>();
                fields.put(field, list);
            }
            return list;
        }

        void set(int field, Object value) {
            List<Object> list = values(field);
            list.clear();
            list.add(value);
        }

        Object get(int field) {
            List<Object> list = fields.get(field);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        String string(int field) {
            Object v = get(field);
            return v == null ? "" : (String) v;
        }

        @SuppressWarnings("unchecked")
        <T> T at(int field, int index) {
            return (T) values(field).get(index);
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                write(out);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void write(CodedOutputStream out) throws IOException {
            // Fields are written in the order they were first set, which the LinkedHashMap keeps.
            // Generated protobuf code writes them in field-number order, so the bytes can differ
            // even though they parse to the same values.
            for (Map.Entry<Integer, List<Object>> e : fields.entrySet()) {
                for (Object v : e.getValue()) {
                    if (v instanceof String) {
                        out.writeString(e.getKey(), (String) v);
                    } else if (v instanceof Boolean) {
                        out.writeBool(e.getKey(), (Boolean) v);
                    } else if (v instanceof Long) {
                        out.writeInt64(e.getKey(), (Long) v);
                    } else if (v instanceof Message) {
                        out.writeByteArray(e.getKey(), ((Message) v).toByteArray());
                    }
                }
            }
        }

        <M extends Message> M read(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    int field = WireFormat.getTagFieldNumber(tag);
                    int type = WireFormat.getTagWireType(tag);
                    if (type == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                        Message child = nested(field);
                        if (child != null) {
                            values(field).add(child.read(in.readByteArray()));
                        } else {
                            values(field).add(in.readString());
                        }
                    } else if (type == WireFormat.WIRETYPE_VARINT) {
                        values(field).add(in.readInt64());
                    } else {
                        // Fixed-width and group fields are skipped and dropped. Generated protobuf
                        // messages keep fields they do not define as unknown fields and write them
                        // out again.
                        in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            @SuppressWarnings("unchecked")
            M self = (M) this;
            return self;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + fields;
        }
    }

    public static final class Request extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Request m = new Request();

            public Builder setId(String id) {
                m.set(1, id);
                return this;
            }

            public Builder setVersion(int version) {
                m.set(2, (long) version);
                return this;
            }

            public Builder addImp(Impression imp) {
                m.values(3).add(imp);
                return this;
            }

            public Builder setSite(Site site) {
                m.set(4, site);
                return this;
            }

            public Builder setDevice(Device device) {
                m.set(5, device);
                return this;
            }

            public Builder setApp(App app) {
                m.set(6, app);
                return this;
            }

            public Builder setHttpsRequired(boolean required) {
                m.set(7, required);
                return this;
            }

            /**
             * Returns the builder's own message, so a setter called after build() still changes
             * the built request; the other builders here do the same. A generated builder's
             * build() gives an immutable message instead.
             */
            public Request build() {
                return m;
            }
        }

        public static final class App extends Message {
            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final App m = new App();

                public Builder setPackageName(String name) {
                    m.set(1, name);
                    return this;
                }

                public Builder setAppName(String name) {
                    m.set(2, name);
                    return this;
                }

                public Builder addCategory(String category) {
                    m.values(3).add(category);
                    return this;
                }

                public App build() {
                    return m;
                }
            }
        }

        public static final class Site extends Message {
            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final Site m = new Site();

                public Builder setPageUrl(String url) {
                    m.set(1, url);
                    return this;
                }

                public Site build() {
                    return m;
                }
            }
        }

        public static final class Device extends Message {
            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final Device m = new Device();

                public Builder setIp(String ip) {
                    m.set(1, ip);
                    return this;
                }

                public Builder setUserAgent(String userAgent) {
                    m.set(2, userAgent);
                    return this;
                }

                public Builder setImeiMd5(String imeiMd5) {
                    m.set(3, imeiMd5);
                    return this;
                }

                public Builder setOs(String os) {
                    m.set(4, os);
                    return this;
                }

                public Builder setOsv(String osv) {
                    m.set(5, osv);
                    return this;
                }

                public Builder setNetwork(int network) {
                    m.set(6, (long) network);
                    return this;
                }

                public Builder setDeviceType(int type) {
                    m.set(7, (long) type);
                    return this;
                }

                public Device build() {
                    return m;
                }
            }
        }

        public static final class Impression extends Message {
            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final Impression m = new Impression();

                public Builder setId(int id) {
                    m.set(1, (long) id);
                    return this;
                }

                public Builder setPid(String pid) {
                    m.set(2, pid);
                    return this;
                }

                public Builder setWidth(int width) {
                    m.set(3, (long) width);
                    return this;
                }

                public Builder setHeight(int height) {
                    m.set(4, (long) height);
                    return this;
                }

                public Builder setPos(int pos) {
                    m.set(5, (long) pos);
                    return this;
                }

                public Builder addDeal(Deal deal) {
                    m.values(6).add(deal);
                    return this;
                }

                public Impression build() {
                    return m;
                }
            }

            public static final class Deal extends Message {
                public static Builder newBuilder() {
                    return new Builder();
                }

                public static final class Builder {
                    private final Deal m = new Deal();

                    public Builder setDealId(String id) {
                        m.set(1, id);
                        return this;
                    }

                    public Builder setMinPrice(int price) {
                        m.set(2, (long) price);
                        return this;
                    }

                    public Deal build() {
                        return m;
                    }
                }
            }
        }
    }

    public static final class Response extends Message {
        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new Response().read(data);
        }

        @Override
        Message nested(int field) {
            return field == 2 ? new Seat() : null;
        }

        public int getSeatCount() {
            return values(2).size();
        }

        public Seat getSeat(int index) {
            return at(2, index);
        }

        public static final class Seat extends Message {
            @Override
            Message nested(int field) {
                return field == 1 ? new Ad() : null;
            }

            public int getAdCount() {
                return values(1).size();
            }

            public Ad getAd(int index) {
                return at(1, index);
            }

            public static final class Ad extends Message {
                @Override
                Message nested(int field) {
                    return field == 4 ? new NativeAd() : null;
                }

                public String getClickThroughUrl() {
                    return string(1);
                }

                public int getImpressionTrackingUrlCount() {
                    return values(2).size();
                }

                public String getImpressionTrackingUrl(int index) {
                    return at(2, index);
                }

                public int getClickTrackingUrlCount() {
                    return values(3).size();
                }

                public String getClickTrackingUrl(int index) {
                    return at(3, index);
                }

                public boolean hasNativeAd() {
                    return get(4) != null;
                }

                public NativeAd getNativeAd() {
                    return hasNativeAd() ? (NativeAd) get(4) : new NativeAd();
                }

                public static final class NativeAd extends Message {
                    @Override
                    Message nested(int field) {
                        return field == 1 ? new Attr() : null;
                    }

                    public int getAttrCount() {
                        return values(1).size();
                    }

                    public Attr getAttr(int index) {
                        return at(1, index);
                    }

                    public static final class Attr extends Message {
                        public String getName() {
                            return string(1);
                        }

                        public String getValue() {
                            return string(2);
                        }
                    }
                }
            }
        }
    }
}
