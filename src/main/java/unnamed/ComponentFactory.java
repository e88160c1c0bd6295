package unnamed;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;

public final class ComponentFactory implements BindingProvider {
    public final ProviderHolder providerHolder;
    public final ComponentRegistry componentRegistry;
    public final DependencyGraph dependencyGraph;
    public final byte factoryIndex;

    public ComponentFactory(ProviderHolder providerHolder, ComponentRegistry componentRegistry, DependencyGraph dependencyGraph, int factoryIndex) {
        this.providerHolder = providerHolder;
        this.componentRegistry = componentRegistry;
        this.dependencyGraph = dependencyGraph;
        this.factoryIndex = (byte)factoryIndex;
    }

    @Override
    public final Object get() {
        ProviderHolder providerHolder = this.providerHolder;
        DependencyGraph dependencyGraph = this.dependencyGraph;
        ComponentRegistry componentRegistry = this.componentRegistry;
        switch (this.factoryIndex) {
            default: {
                throw new AssertionError(this.factoryIndex);
            }
            case 11: {
                return ((CameraHost)dependencyGraph.host).controller;
            }
            case 10: {
                CameraSettings settings = (CameraSettings)componentRegistry.settings.get();
                CameraDescriptor cameraDescriptor = (CameraDescriptor)providerHolder.deps.cameraInfo;
                ArrangementUtils.checkNotNull(cameraDescriptor);
                QuirkHolder quirkHolder = (QuirkHolder)componentRegistry.quirkHolder.get();
                quirkHolder.getClass();
                QuirkSet quirks = quirkHolder.quirks();
                QuirkPolicy quirkPolicy = !quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class) && !quirks.contains(PreviewOrientationIncorrectQuirk.class) && !quirks.contains(TextureViewIsClosedQuirk.class) ? BufferPolicy.DEFAULT : new HttpTransport((byte)18);
                ProcessorHandle processorHandle = (ProcessorHandle)((BindingProvider)dependencyGraph.processorProvider).get();
                return new CaptureSetup(settings, cameraDescriptor, quirkPolicy, processorHandle);
            }
            case 9: {
                return new CameraTorchController((SessionSetup)componentRegistry.sessionConfig.get(), (BindingProvider)dependencyGraph.torchProvider, (CameraSettings)componentRegistry.settings.get(), (ZoomStatus)componentRegistry.zoom.get());
            }
            case 8: {
                CameraSession cameraSession = (CameraSession)((BindingProvider)dependencyGraph.sessionProvider).get();
                ComponentRegistrySupport registrySupport = componentRegistry.lifecycle();
                return new SessionBinding(cameraSession, registrySupport);
            }
            case 7: {
                SessionSetup sessionConfig = (SessionSetup)componentRegistry.sessionConfig.get();
                CameraSession cameraSession = (CameraSession)((BindingProvider)dependencyGraph.sessionProvider).get();
                StreamConfig streamConfig = (StreamConfig)componentRegistry.streamConfig.get();
                CameraSettings settings = (CameraSettings)componentRegistry.settings.get();
                componentRegistry.lifecycle();
                sessionConfig.getClass();
                cameraSession.getClass();
                streamConfig.getClass();
                settings.getClass();
                TorchController torchController = new TorchController();
                SessionModeCompanion companion = SessionMode.Companion;
                SessionMode mode = sessionConfig.mode;
                companion.getClass();
                SessionModeCompanion.validate(mode);
                return torchController;
            }
            case 6: {
                TorchController torchController = (TorchController)((BindingProvider)dependencyGraph.torchControllerProvider).get();
                StreamConfigHolder streamConfigHolder = (StreamConfigHolder)componentRegistry.streams.get();
                ZoomStatus zoomStatus = (ZoomStatus)componentRegistry.zoom.get();
                ClockSource clockSource = (ClockSource)componentRegistry.clock.get();
                CameraSettings settings = (CameraSettings)componentRegistry.settings.get();
                ListenerDispatcher listenerDispatcher = (ListenerDispatcher)componentRegistry.listeners.get();
                QuirkHolder quirkHolder = (QuirkHolder)componentRegistry.quirkHolder.get();
                TimeSourceHolder timeSourceHolder = componentRegistry.timeSourceHolder.source();
                ExecutorHolder executorHolder = (ExecutorHolder)componentRegistry.executorHolder.get();
                quirkHolder.getClass();
                executorHolder.getClass();
                TorchHandler torchHandler = quirkHolder.quirks().contains(UseTorchAsFlashQuirk.class) ? new TorchQuirkAdapter(quirkHolder, timeSourceHolder, executorHolder) : BufferPolicy.NO_OP;
                SessionSetup sessionConfig = (SessionSetup)componentRegistry.sessionConfig.get();
                BindingProvider bufferProvider = (BindingProvider)dependencyGraph.bufferProvider;
                CameraSession cameraSession = (CameraSession)((BindingProvider)dependencyGraph.sessionProvider).get();
                return new CameraRunner(torchController, streamConfigHolder, zoomStatus, clockSource, settings, listenerDispatcher, torchHandler, sessionConfig, bufferProvider, cameraSession);
            }
            case 5: {
                InstanceProvider torchProvider = (BindingProvider)dependencyGraph.torchProvider;
                InstanceProvider torchStateProvider = (BindingProvider)dependencyGraph.torchStateProvider;
                torchProvider.getClass();
                torchStateProvider.getClass();
                if (CameraTorchController.hasTorchQuirk) {
                    Object torchStatus = torchStateProvider.get();
                    torchStatus.getClass();
                    return (TorchStatus)torchStatus;
                }
                Object torchStatus = torchProvider.get();
                torchStatus.getClass();
                return (TorchStatus)torchStatus;
            }
            case 4: {
                return new CaptureFactory((BindingProvider)dependencyGraph.frameProvider, (BindingProvider)dependencyGraph.bufferProvider, (CameraSession)((BindingProvider)dependencyGraph.sessionProvider).get(), (BindingProvider)dependencyGraph.inputProvider, (CameraSettings)componentRegistry.settings.get(), (CameraDepsB)providerHolder.deps.cameraDepsB);
            }
            case 3: {
                BindingProvider scopeProvider = (BindingProvider)dependencyGraph.scopeProvider;
                CameraSettings settings = (CameraSettings)componentRegistry.settings.get();
                return new AppScope(scopeProvider, settings);
            }
            case 2: {
                ((CameraHost)dependencyGraph.host).getClass();
                return null;
            }
            case 1: {
                CameraHost cameraHost = (CameraHost)dependencyGraph.host;
                CameraEnvironment cameraEnvironment = (CameraEnvironment)componentRegistry.environment.get();
                cameraHost.getClass();
                cameraEnvironment.getClass();
                KeyCodes.log("");
                CameraHostBinding firstBinding = new CameraHostBinding(cameraHost, (byte)0);
                CameraHostBinding secondBinding = new CameraHostBinding(cameraHost, (byte)1);
                HostMonitor monitor = cameraHost.monitor;
                return new CameraSession(firstBinding, cameraEnvironment, monitor, secondBinding);
            }
            case 0: 
        }
        CameraSession cameraSession = (CameraSession)((BindingProvider)dependencyGraph.sessionProvider).get();
        CameraSettings settings = (CameraSettings)componentRegistry.settings.get();
        if (((BindingProvider)dependencyGraph.optionalProvider).get() != null) {
            ProviderErrors.fail();
            return null;
        }
        Holder holder = (Holder)((BindingProvider)dependencyGraph.holderProvider).get();
        BindingProvider inputProvider = (BindingProvider)dependencyGraph.inputProvider;
        BindingProvider processorProvider = (BindingProvider)dependencyGraph.processorProvider;
        BindingProvider frameProvider = (BindingProvider)dependencyGraph.frameProvider;
        return new CaptureController(cameraSession, settings, holder, inputProvider, processorProvider, frameProvider);
    }
}
